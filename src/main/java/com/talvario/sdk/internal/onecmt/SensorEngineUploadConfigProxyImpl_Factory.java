package com.talvario.sdk.internal.onecmt;

import com.talvario.sdk.InternalConfiguration;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineTickFileUploadManager;

import ec.a_2;

import kotlinx.coroutines.a0_2;

import pb.c_2;

public final class SensorEngineUploadConfigProxyImpl_Factory implements c_2 {
    private final a_2 coroutineScopeProvider;
    private final a_2 internalConfigurationProvider;
    private final a_2 tickFileUploadManagerProvider;

    /**
     * provider must yield the a0_2 passed on as coroutineScope, provider2 the
     * InternalConfiguration and provider3 the SensorEngineTickFileUploadManager. A mix-up surfaces
     * as a ClassCastException in get().
     */
    public SensorEngineUploadConfigProxyImpl_Factory(a_2 provider, a_2 provider2, a_2 provider3) {
        this.coroutineScopeProvider = provider;
        this.internalConfigurationProvider = provider2;
        this.tickFileUploadManagerProvider = provider3;
    }

    /**
     * Each call constructs a new proxy bound to the a0_2 resolved at that moment.
     */
    @Override
    public SensorEngineUploadConfigProxyImpl get() {
        return newInstance((a0_2) this.coroutineScopeProvider.get(), (InternalConfiguration) this.internalConfigurationProvider.get(), (SensorEngineTickFileUploadManager) this.tickFileUploadManagerProvider.get());
    }

    public static SensorEngineUploadConfigProxyImpl_Factory create(a_2 provider, a_2 provider2, a_2 provider3) {
        return new SensorEngineUploadConfigProxyImpl_Factory(provider, provider2, provider3);
    }

    public static SensorEngineUploadConfigProxyImpl newInstance(a0_2 coroutineScope, InternalConfiguration internalConfiguration, SensorEngineTickFileUploadManager sensorEngineTickFileUploadManager) {
        return new SensorEngineUploadConfigProxyImpl(coroutineScope, internalConfiguration, sensorEngineTickFileUploadManager);
    }
}
