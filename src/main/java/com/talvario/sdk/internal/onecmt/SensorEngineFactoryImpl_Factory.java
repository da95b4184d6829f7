package com.talvario.sdk.internal.onecmt;

import android.content.Context;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.logger.SensorEngineLogger;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.SensorEngineNetworkErrorExtractor;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

public final class SensorEngineFactoryImpl_Factory implements Factory {
    private final Provider contextProvider;
    private final Provider idProviderProvider;
    private final Provider loggerProvider;
    private final Provider networkErrorExtractorProvider;
    private final Provider okHttpClientProvider;
    private final Provider sdkConfigurationProvider;
    private final Provider sdkVersionsProvider;

    /**
     * Parameters are positional: provider is the Context, provider2 the SensorEngineIdProvider,
     * provider3 the OkHttpClient passed on as okHttpClient, provider4 the network error extractor,
     * provider5 the logger, provider6 the SDK versions and provider7 the SDK configuration. The
     * fields are declared alphabetically, so their order is no guide to the parameters. A wrong
     * slot shows up as a ClassCastException in get().
     */
    public SensorEngineFactoryImpl_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7) {
        this.contextProvider = provider;
        this.idProviderProvider = provider2;
        this.okHttpClientProvider = provider3;
        this.networkErrorExtractorProvider = provider4;
        this.loggerProvider = provider5;
        this.sdkVersionsProvider = provider6;
        this.sdkConfigurationProvider = provider7;
    }

    /**
     * Resolves all seven Provider values on each call and builds a new SensorEngineFactoryImpl.
     */
    @Override
    public SensorEngineFactoryImpl get() {
        return newInstance((Context) this.contextProvider.get(), (SensorEngineIdProvider) this.idProviderProvider.get(), (OkHttpClient) this.okHttpClientProvider.get(), (SensorEngineNetworkErrorExtractor) this.networkErrorExtractorProvider.get(), (SensorEngineLogger) this.loggerProvider.get(), (SensorEngineSdkVersions) this.sdkVersionsProvider.get(), (SensorEngineSdkConfiguration) this.sdkConfigurationProvider.get());
    }

    public static SensorEngineFactoryImpl_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7) {
        return new SensorEngineFactoryImpl_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static SensorEngineFactoryImpl newInstance(Context context, SensorEngineIdProvider sensorEngineIdProvider, OkHttpClient okHttpClient, SensorEngineNetworkErrorExtractor sensorEngineNetworkErrorExtractor, SensorEngineLogger sensorEngineLogger, SensorEngineSdkVersions sensorEngineSdkVersions, SensorEngineSdkConfiguration sensorEngineSdkConfiguration) {
        return new SensorEngineFactoryImpl(context, sensorEngineIdProvider, okHttpClient, sensorEngineNetworkErrorExtractor, sensorEngineLogger, sensorEngineSdkVersions, sensorEngineSdkConfiguration);
    }
}
