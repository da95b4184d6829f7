/*
 * Creates an ImpactUploadRetryDelayProviderImpl around an ImpactUploadExponentialBackoff fetched
 * from the provider on each get call.
 */
package com.talvario.sdk.internal.impact;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ImpactUploadRetryDelayProviderImpl_Factory implements Factory {
    private final Provider backoffProvider;

    public ImpactUploadRetryDelayProviderImpl_Factory(Provider provider) {
        this.backoffProvider = provider;
    }

    public static ImpactUploadRetryDelayProviderImpl_Factory create(Provider provider) {
        return new ImpactUploadRetryDelayProviderImpl_Factory(provider);
    }

    public static ImpactUploadRetryDelayProviderImpl newInstance(ImpactUploadExponentialBackoff impactUploadExponentialBackoff) {
        return new ImpactUploadRetryDelayProviderImpl(impactUploadExponentialBackoff);
    }

    @Override
    public ImpactUploadRetryDelayProviderImpl get() {
        // Because the backoff factory builds a fresh object per call, a backoff provider backed by
        // it gives each delay provider its own backoff.
        return newInstance((ImpactUploadExponentialBackoff) this.backoffProvider.get());
    }
}
