/*
 * Adapts InternalConfiguration for the sensor engine at injection time. create keeps one provider,
 * and get() resolves it, casts it to InternalConfiguration and passes it to newInstance.
 */
package com.talvario.sdk.internal.onecmt;

import com.talvario.sdk.InternalConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Wraps the InternalConfiguration from the injected Provider in a new SensorEngineSdkConfigurationImpl
 * on every get() call. Nothing is cached here.
 */
public final class SensorEngineSdkConfigurationImpl_Factory implements Factory {
    private final Provider internalConfigurationProvider;

    public SensorEngineSdkConfigurationImpl_Factory(Provider provider) {
        this.internalConfigurationProvider = provider;
    }

    @Override
    public SensorEngineSdkConfigurationImpl get() {
        // The provider is consulted on every call, so a provider that returns different
        // configurations yields wrappers around different objects.
        return newInstance((InternalConfiguration) this.internalConfigurationProvider.get());
    }

    public static SensorEngineSdkConfigurationImpl_Factory create(Provider provider) {
        return new SensorEngineSdkConfigurationImpl_Factory(provider);
    }

    public static SensorEngineSdkConfigurationImpl newInstance(InternalConfiguration internalConfiguration) {
        return new SensorEngineSdkConfigurationImpl(internalConfiguration);
    }
}
