package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.api.CmtCore;

import ec.a_2;

import ld.l_2;

import okhttp3.OkHttpClient;

import pb.c_2;

/**
 * Unlike the other factories here, its input is a CmtCore rather than a TmInternalApi.
 */
public final class OneCmtCoreModule_Companion_ProvideOkHttpClientFactory implements c_2 {
    private final a_2 provider;

    public OneCmtCoreModule_Companion_ProvideOkHttpClientFactory(a_2 provider) {
        this.provider = provider;
    }

    public static OneCmtCoreModule_Companion_ProvideOkHttpClientFactory create(a_2 provider) {
        return new OneCmtCoreModule_Companion_ProvideOkHttpClientFactory(provider);
    }

    public static OkHttpClient provideOkHttpClient(CmtCore cmtCore) {
        OkHttpClient okHttpClient = OneCmtCoreModule.Companion.provideOkHttpClient(cmtCore);
        l_2.j(okHttpClient);
        return okHttpClient;
    }

    @Override
    public OkHttpClient get() {
        // The cast throws ClassCastException if the provider yields something other than a
        // CmtCore; the provider is read on every call.
        return provideOkHttpClient((CmtCore) this.provider.get());
    }
}
