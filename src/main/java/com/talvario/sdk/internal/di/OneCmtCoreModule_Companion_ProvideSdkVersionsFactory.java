/*
 * Supplies SdkVersions derived from a TmInternalApi. get() resolves the provider, and the static
 * provideSdkVersions delegates to OneCmtCoreModule.Companion, rejects null and returns the same
 * object.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.tminternal.TmInternalApi;
import com.talvario.mobilesdk.core.tminternal.sdkversion.SdkVersions;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class OneCmtCoreModule_Companion_ProvideSdkVersionsFactory implements Factory {
    private final Provider provider;

    public OneCmtCoreModule_Companion_ProvideSdkVersionsFactory(Provider provider) {
        this.provider = provider;
    }

    /**
     * create and the constructor are interchangeable. Neither checks the provider, so a null
     * provider only fails when get() calls it.
     */
    public static OneCmtCoreModule_Companion_ProvideSdkVersionsFactory create(Provider provider) {
        return new OneCmtCoreModule_Companion_ProvideSdkVersionsFactory(provider);
    }

    public static SdkVersions provideSdkVersions(TmInternalApi tmInternalApi) {
        SdkVersions sdkVersions = OneCmtCoreModule.Companion.provideSdkVersions(tmInternalApi);
        Preconditions.checkNotNullFromProvides(sdkVersions);
        return sdkVersions;
    }

    @Override
    public SdkVersions get() {
        return provideSdkVersions((TmInternalApi) this.provider.get());
    }
}
