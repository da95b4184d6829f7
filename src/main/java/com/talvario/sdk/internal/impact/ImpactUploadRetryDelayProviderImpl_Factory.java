package com.talvario.sdk.internal.impact;

import ec.a_2;

import pb.c_2;

public final class ImpactUploadRetryDelayProviderImpl_Factory implements c_2 {
    private final a_2 backoffProvider;

    /**
     * The provider must yield an ImpactUploadExponentialBackoff; the cast in get() fails
     * otherwise.
     */
    public ImpactUploadRetryDelayProviderImpl_Factory(a_2 provider) {
        this.backoffProvider = provider;
    }

    public static ImpactUploadRetryDelayProviderImpl_Factory create(a_2 provider) {
        return new ImpactUploadRetryDelayProviderImpl_Factory(provider);
    }

    public static ImpactUploadRetryDelayProviderImpl newInstance(ImpactUploadExponentialBackoff impactUploadExponentialBackoff) {
        return new ImpactUploadRetryDelayProviderImpl(impactUploadExponentialBackoff);
    }

    @Override
    public ImpactUploadRetryDelayProviderImpl get() {
        // A new delay provider is built on each call, around whatever backoff the provider returns
        // at that time.
        return newInstance((ImpactUploadExponentialBackoff) this.backoffProvider.get());
    }
}
