package com.talvario.sdk.internal.config;

import ec.a_2;

import kotlinx.coroutines.a0_2;

import pb.c_2;

public final class SyncSdkConfigurationImpl_Factory implements c_2 {
    private final a_2 configurationProvider;
    private final a_2 scopeProvider;

    /**
     * Scope comes first, then configuration; both share one type, so swapping them still compiles.
     */
    public SyncSdkConfigurationImpl_Factory(a_2 scopeProvider, a_2 configurationProvider) {
        this.scopeProvider = scopeProvider;
        this.configurationProvider = configurationProvider;
    }

    public static SyncSdkConfigurationImpl_Factory create(a_2 scopeProvider, a_2 configurationProvider) {
        return new SyncSdkConfigurationImpl_Factory(scopeProvider, configurationProvider);
    }

    public static SyncSdkConfigurationImpl newInstance(a0_2 coroutineScope, SdkConfiguration sdkConfiguration) {
        return new SyncSdkConfigurationImpl(coroutineScope, sdkConfiguration);
    }

    @Override
    public SyncSdkConfigurationImpl get() {
        // The scope and SdkConfiguration are resolved on each call, giving a fresh
        // SyncSdkConfigurationImpl every time.
        return newInstance((a0_2) this.scopeProvider.get(), (SdkConfiguration) this.configurationProvider.get());
    }
}
