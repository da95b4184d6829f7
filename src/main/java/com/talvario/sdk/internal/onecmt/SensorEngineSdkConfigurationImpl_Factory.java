package com.talvario.sdk.internal.onecmt;

import com.talvario.sdk.InternalConfiguration;

import ec.a_2;

import pb.c_2;

/**
 * Wraps the InternalConfiguration from the injected a_2 in a new SensorEngineSdkConfigurationImpl
 * on every get() call. Nothing is cached here.
 */
public final class SensorEngineSdkConfigurationImpl_Factory implements c_2 {
    private final a_2 internalConfigurationProvider;

    public SensorEngineSdkConfigurationImpl_Factory(a_2 provider) {
        this.internalConfigurationProvider = provider;
    }

    @Override
    public SensorEngineSdkConfigurationImpl get() {
        return newInstance((InternalConfiguration) this.internalConfigurationProvider.get());
    }

    public static SensorEngineSdkConfigurationImpl_Factory create(a_2 provider) {
        return new SensorEngineSdkConfigurationImpl_Factory(provider);
    }

    public static SensorEngineSdkConfigurationImpl newInstance(InternalConfiguration internalConfiguration) {
        return new SensorEngineSdkConfigurationImpl(internalConfiguration);
    }
}
