/*
 * Supplies SyncSdkConfigurationImpl. Each get() resolves a CoroutineScope and an SdkConfiguration
 * and passes them, scope first, to the constructor through newInstance, so every call creates a
 * new implementation object.
 */
package com.talvario.sdk.internal.config;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class SyncSdkConfigurationImpl_Factory implements Factory {
    private final Provider configurationProvider;
    private final Provider scopeProvider;

    /**
     * Parameters arrive scope first and configuration second, the reverse of the field declaration
     * order; create and its callers must use this order.
     */
    public SyncSdkConfigurationImpl_Factory(Provider scopeProvider, Provider configurationProvider) {
        this.scopeProvider = scopeProvider;
        this.configurationProvider = configurationProvider;
    }

    public static SyncSdkConfigurationImpl_Factory create(Provider scopeProvider, Provider configurationProvider) {
        return new SyncSdkConfigurationImpl_Factory(scopeProvider, configurationProvider);
    }

    public static SyncSdkConfigurationImpl newInstance(CoroutineScope coroutineScope, SdkConfiguration sdkConfiguration) {
        return new SyncSdkConfigurationImpl(coroutineScope, sdkConfiguration);
    }

    @Override
    public SyncSdkConfigurationImpl get() {
        return newInstance((CoroutineScope) this.scopeProvider.get(), (SdkConfiguration) this.configurationProvider.get());
    }
}
