/*
 * Produces an OkHttpClient from a CmtCore. get() takes a CmtCore from the stored provider and
 * passes it to OneCmtCoreModule.Companion.provideOkHttpClient, and
 * Preconditions.checkNotNullFromProvides turns a null result into an exception.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.api.CmtCore;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

public final class OneCmtCoreModule_Companion_ProvideOkHttpClientFactory implements Factory {
    /**
     * This provider must yield a CmtCore, not the TmInternalApi the sibling factories take.
     * Because the type is raw, a mismatch only shows up as ClassCastException in get().
     */
    private final Provider provider;

    public OneCmtCoreModule_Companion_ProvideOkHttpClientFactory(Provider provider) {
        this.provider = provider;
    }

    public static OneCmtCoreModule_Companion_ProvideOkHttpClientFactory create(Provider provider) {
        return new OneCmtCoreModule_Companion_ProvideOkHttpClientFactory(provider);
    }

    public static OkHttpClient provideOkHttpClient(CmtCore cmtCore) {
        OkHttpClient okHttpClient = OneCmtCoreModule.Companion.provideOkHttpClient(cmtCore);
        Preconditions.checkNotNullFromProvides(okHttpClient);
        return okHttpClient;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient((CmtCore) this.provider.get());
    }
}
