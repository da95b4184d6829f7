/*
 * Produces SensorEngineConfigFactoryImpl instances for injection. On each get() call it pulls a
 * ServiceConfiguration and an InternalConfiguration from two providers and passes them to the
 * constructor through newInstance. Nothing is cached, so every call yields a new object.
 */
package com.talvario.sdk.internal.onecmt;

import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.types.ServiceConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SensorEngineConfigFactoryImpl_Factory implements Factory {
    private final Provider internalConfigurationProvider;
    private final Provider serviceConfigurationProvider;

    /**
     * provider supplies the ServiceConfiguration and provider2 the InternalConfiguration, the
     * reverse of the field declaration order. A swap fails with a ClassCastException in get().
     */
    public SensorEngineConfigFactoryImpl_Factory(Provider provider, Provider provider2) {
        this.serviceConfigurationProvider = provider;
        this.internalConfigurationProvider = provider2;
    }

    @Override
    public SensorEngineConfigFactoryImpl get() {
        return newInstance((ServiceConfiguration) this.serviceConfigurationProvider.get(), (InternalConfiguration) this.internalConfigurationProvider.get());
    }

    public static SensorEngineConfigFactoryImpl_Factory create(Provider provider, Provider provider2) {
        return new SensorEngineConfigFactoryImpl_Factory(provider, provider2);
    }

    public static SensorEngineConfigFactoryImpl newInstance(ServiceConfiguration serviceConfiguration, InternalConfiguration internalConfiguration) {
        return new SensorEngineConfigFactoryImpl(serviceConfiguration, internalConfiguration);
    }
}
