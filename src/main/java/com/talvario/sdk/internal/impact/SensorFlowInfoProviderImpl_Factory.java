/*
 * Creates a SensorFlowInfoProviderImpl from an InternalConfiguration and a SensorEngineSdkVersions
 * object, both fetched from providers on every get call.
 */
package com.talvario.sdk.internal.impact;

import com.talvario.sdk.InternalConfiguration;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SensorFlowInfoProviderImpl_Factory implements Factory {
    private final Provider configurationProvider;
    private final Provider versionsProvider;

    /**
     * Provider order is configuration then versions, the same order newInstance takes; both are
     * raw Provider types, so a swap is detected only by the casts in get.
     */
    public SensorFlowInfoProviderImpl_Factory(Provider provider, Provider provider2) {
        this.configurationProvider = provider;
        this.versionsProvider = provider2;
    }

    public static SensorFlowInfoProviderImpl_Factory create(Provider provider, Provider provider2) {
        return new SensorFlowInfoProviderImpl_Factory(provider, provider2);
    }

    public static SensorFlowInfoProviderImpl newInstance(InternalConfiguration internalConfiguration, SensorEngineSdkVersions sensorEngineSdkVersions) {
        return new SensorFlowInfoProviderImpl(internalConfiguration, sensorEngineSdkVersions);
    }

    @Override
    public SensorFlowInfoProviderImpl get() {
        // Nothing is cached, so each call resolves both providers again and returns a new provider
        // object.
        return newInstance((InternalConfiguration) this.configurationProvider.get(), (SensorEngineSdkVersions) this.versionsProvider.get());
    }
}
