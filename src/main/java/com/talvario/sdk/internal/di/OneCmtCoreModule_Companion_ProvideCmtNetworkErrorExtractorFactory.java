/*
 * Turns a TmInternalApi into a CmtNetworkErrorExtractor. get() resolves the provider given to
 * create() or the constructor, then calls the static method, which delegates to
 * OneCmtCoreModule.Companion and rejects a null result.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.tminternal.TmInternalApi;
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.CmtNetworkErrorExtractor;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class OneCmtCoreModule_Companion_ProvideCmtNetworkErrorExtractorFactory implements Factory {
    /**
     * This is read on every get() and nothing is cached here, so whatever the provider returns
     * each time is what the module receives.
     */
    private final Provider provider;

    public OneCmtCoreModule_Companion_ProvideCmtNetworkErrorExtractorFactory(Provider provider) {
        this.provider = provider;
    }

    public static OneCmtCoreModule_Companion_ProvideCmtNetworkErrorExtractorFactory create(Provider provider) {
        return new OneCmtCoreModule_Companion_ProvideCmtNetworkErrorExtractorFactory(provider);
    }

    /**
     * Static so a caller already holding a TmInternalApi can skip the provider. The object the
     * module built is returned as the same reference after Preconditions.checkNotNullFromProvides.
     */
    public static CmtNetworkErrorExtractor provideCmtNetworkErrorExtractor(TmInternalApi tmInternalApi) {
        CmtNetworkErrorExtractor extractor = OneCmtCoreModule.Companion.provideCmtNetworkErrorExtractor(tmInternalApi);
        Preconditions.checkNotNullFromProvides(extractor);
        return extractor;
    }

    @Override
    public CmtNetworkErrorExtractor get() {
        // The cast is the only type check on the raw provider's value, so a value of the wrong
        // type throws ClassCastException here.
        return provideCmtNetworkErrorExtractor((TmInternalApi) this.provider.get());
    }
}
