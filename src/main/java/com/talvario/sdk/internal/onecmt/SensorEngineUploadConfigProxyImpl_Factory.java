package com.talvario.sdk.internal.onecmt;

import com.talvario.sdk.InternalConfiguration;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineTickFileUploadManager;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class SensorEngineUploadConfigProxyImpl_Factory implements Factory {
    private final Provider coroutineScopeProvider;
    private final Provider internalConfigurationProvider;
    private final Provider tickFileUploadManagerProvider;

    /**
     * provider must yield the CoroutineScope passed on as coroutineScope, provider2 the
     * InternalConfiguration and provider3 the SensorEngineTickFileUploadManager. A mix-up surfaces
     * as a ClassCastException in get().
     */
    public SensorEngineUploadConfigProxyImpl_Factory(Provider provider, Provider provider2, Provider provider3) {
        this.coroutineScopeProvider = provider;
        this.internalConfigurationProvider = provider2;
        this.tickFileUploadManagerProvider = provider3;
    }

    /**
     * Each call constructs a new proxy bound to the CoroutineScope resolved at that moment.
     */
    @Override
    public SensorEngineUploadConfigProxyImpl get() {
        return newInstance((CoroutineScope) this.coroutineScopeProvider.get(), (InternalConfiguration) this.internalConfigurationProvider.get(), (SensorEngineTickFileUploadManager) this.tickFileUploadManagerProvider.get());
    }

    public static SensorEngineUploadConfigProxyImpl_Factory create(Provider provider, Provider provider2, Provider provider3) {
        return new SensorEngineUploadConfigProxyImpl_Factory(provider, provider2, provider3);
    }

    public static SensorEngineUploadConfigProxyImpl newInstance(CoroutineScope coroutineScope, InternalConfiguration internalConfiguration, SensorEngineTickFileUploadManager sensorEngineTickFileUploadManager) {
        return new SensorEngineUploadConfigProxyImpl(coroutineScope, internalConfiguration, sensorEngineTickFileUploadManager);
    }
}
