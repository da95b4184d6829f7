package com.talvario.sdk.internal.onecmt;

import android.content.Context;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.logger.SensorEngineLogger;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.SensorEngineNetworkErrorExtractor;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions;

import ec.a_2;

import okhttp3.a0_2;

import pb.c_2;

public final class SensorEngineFactoryImpl_Factory implements c_2 {
    private final a_2 contextProvider;
    private final a_2 idProviderProvider;
    private final a_2 loggerProvider;
    private final a_2 networkErrorExtractorProvider;
    private final a_2 okHttpClientProvider;
    private final a_2 sdkConfigurationProvider;
    private final a_2 sdkVersionsProvider;

    /**
     * Parameters are positional: provider is the Context, provider2 the SensorEngineIdProvider,
     * provider3 the a0_2 passed on as okHttpClient, provider4 the network error extractor,
     * provider5 the logger, provider6 the SDK versions and provider7 the SDK configuration. The
     * fields are declared alphabetically, so their order is no guide to the parameters. A wrong
     * slot shows up as a ClassCastException in get().
     */
    public SensorEngineFactoryImpl_Factory(a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4, a_2 provider5, a_2 provider6, a_2 provider7) {
        this.contextProvider = provider;
        this.idProviderProvider = provider2;
        this.okHttpClientProvider = provider3;
        this.networkErrorExtractorProvider = provider4;
        this.loggerProvider = provider5;
        this.sdkVersionsProvider = provider6;
        this.sdkConfigurationProvider = provider7;
    }

    /**
     * Resolves all seven a_2 values on each call and builds a new SensorEngineFactoryImpl.
     */
    @Override
    public SensorEngineFactoryImpl get() {
        return newInstance((Context) this.contextProvider.get(), (SensorEngineIdProvider) this.idProviderProvider.get(), (a0_2) this.okHttpClientProvider.get(), (SensorEngineNetworkErrorExtractor) this.networkErrorExtractorProvider.get(), (SensorEngineLogger) this.loggerProvider.get(), (SensorEngineSdkVersions) this.sdkVersionsProvider.get(), (SensorEngineSdkConfiguration) this.sdkConfigurationProvider.get());
    }

    public static SensorEngineFactoryImpl_Factory create(a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4, a_2 provider5, a_2 provider6, a_2 provider7) {
        return new SensorEngineFactoryImpl_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static SensorEngineFactoryImpl newInstance(Context context, SensorEngineIdProvider sensorEngineIdProvider, a0_2 okHttpClient, SensorEngineNetworkErrorExtractor sensorEngineNetworkErrorExtractor, SensorEngineLogger sensorEngineLogger, SensorEngineSdkVersions sensorEngineSdkVersions, SensorEngineSdkConfiguration sensorEngineSdkConfiguration) {
        return new SensorEngineFactoryImpl(context, sensorEngineIdProvider, okHttpClient, sensorEngineNetworkErrorExtractor, sensorEngineLogger, sensorEngineSdkVersions, sensorEngineSdkConfiguration);
    }
}
