/*
 * Supplies a CmtIdProvider on demand: get() pulls a TmInternalApi from the stored provider and
 * passes it to OneCmtCoreModule.Companion.provideCmtIdProvider. The result is returned only after
 * Preconditions.checkNotNullFromProvides has rejected null.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.tminternal.TmInternalApi;
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class OneCmtCoreModule_Companion_ProvideCmtIdProviderFactory implements Factory {
    /**
     * This is a raw Provider, so the only check that it yields a TmInternalApi is the cast in
     * get(), which throws ClassCastException for any other type.
     */
    private final Provider provider;

    public OneCmtCoreModule_Companion_ProvideCmtIdProviderFactory(Provider provider) {
        this.provider = provider;
    }

    public static OneCmtCoreModule_Companion_ProvideCmtIdProviderFactory create(Provider provider) {
        return new OneCmtCoreModule_Companion_ProvideCmtIdProviderFactory(provider);
    }

    public static CmtIdProvider provideCmtIdProvider(TmInternalApi tmInternalApi) {
        CmtIdProvider cmtIdProvider = OneCmtCoreModule.Companion.provideCmtIdProvider(tmInternalApi);
        Preconditions.checkNotNullFromProvides(cmtIdProvider);
        return cmtIdProvider;
    }

    @Override
    public CmtIdProvider get() {
        return provideCmtIdProvider((TmInternalApi) this.provider.get());
    }
}
