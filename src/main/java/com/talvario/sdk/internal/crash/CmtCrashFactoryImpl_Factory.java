/*
 * Builds CmtCrashFactoryImpl instances for dependency injection from nine Providers: id, push, API
 * logging, network error extraction, logging, impact management, Android Context, OkHttpClient and
 * ServiceConfiguration. create and the constructor only store the Providers and resolve nothing.
 * get() resolves all nine in one fixed order and hands the values to newInstance, which forwards
 * them to the CmtCrashFactoryImpl constructor in that same order. Adding, removing or reordering a
 * dependency means changing the fields, both parameter lists and both call sites together.
 */
package com.talvario.sdk.internal.crash;

import android.content.Context;

import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory;
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.internalcoreapi.tminternal.logger.CmtLogger;
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.CmtNetworkErrorExtractor;
import com.talvario.mobilesdk.internalcoreapi.tminternal.push.CmtPushDispatcher;
import com.talvario.sdk.types.ServiceConfiguration;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

public final class CmtCrashFactoryImpl_Factory implements Factory<CmtCrashFactoryImpl> {
  private final Provider<CmtIdProvider> idProvider;

  private final Provider<CmtPushDispatcher> pushDispatcherProvider;

  private final Provider<CmtApiLoggerFactory> apiLoggerFactoryProvider;

  private final Provider<CmtNetworkErrorExtractor> networkErrorExtractorProvider;

  private final Provider<CmtLogger> loggerProvider;

  private final Provider<SensorEngineImpactManager> impactManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ServiceConfiguration> configurationProvider;

  /**
   * Storing the Providers defers resolution, so a dependency that is not ready yet is only needed
   * once get() is called.
   */
  public CmtCrashFactoryImpl_Factory(Provider<CmtIdProvider> idProvider,
      Provider<CmtPushDispatcher> pushDispatcherProvider,
      Provider<CmtApiLoggerFactory> apiLoggerFactoryProvider,
      Provider<CmtNetworkErrorExtractor> networkErrorExtractorProvider,
      Provider<CmtLogger> loggerProvider,
      Provider<SensorEngineImpactManager> impactManagerProvider, Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<ServiceConfiguration> configurationProvider) {
    this.idProvider = idProvider;
    this.pushDispatcherProvider = pushDispatcherProvider;
    this.apiLoggerFactoryProvider = apiLoggerFactoryProvider;
    this.networkErrorExtractorProvider = networkErrorExtractorProvider;
    this.loggerProvider = loggerProvider;
    this.impactManagerProvider = impactManagerProvider;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.configurationProvider = configurationProvider;
  }

  /**
   * Static entry point that does the same as the constructor: it passes the nine Providers through
   * positionally, so their order must match the constructor's.
   */
  public static CmtCrashFactoryImpl_Factory create(Provider<CmtIdProvider> idProvider,
      Provider<CmtPushDispatcher> pushDispatcherProvider,
      Provider<CmtApiLoggerFactory> apiLoggerFactoryProvider,
      Provider<CmtNetworkErrorExtractor> networkErrorExtractorProvider,
      Provider<CmtLogger> loggerProvider,
      Provider<SensorEngineImpactManager> impactManagerProvider, Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<ServiceConfiguration> configurationProvider) {
    return new CmtCrashFactoryImpl_Factory(idProvider, pushDispatcherProvider, apiLoggerFactoryProvider, networkErrorExtractorProvider, loggerProvider, impactManagerProvider, contextProvider, okHttpClientProvider, configurationProvider);
  }

  /**
   * Takes already-resolved values, so a caller that holds them can build a crash factory without
   * Providers. Arguments go to the constructor in the same order they arrive here.
   */
  public static CmtCrashFactoryImpl newInstance(CmtIdProvider idProvider,
      CmtPushDispatcher pushDispatcher, CmtApiLoggerFactory apiLoggerFactory,
      CmtNetworkErrorExtractor networkErrorExtractor, CmtLogger logger,
      SensorEngineImpactManager impactManager, Context context, OkHttpClient okHttpClient,
      ServiceConfiguration configuration) {
    return new CmtCrashFactoryImpl(idProvider, pushDispatcher, apiLoggerFactory, networkErrorExtractor, logger, impactManager, context, okHttpClient, configuration);
  }

  @Override
  public CmtCrashFactoryImpl get() {
    return newInstance(idProvider.get(), pushDispatcherProvider.get(), apiLoggerFactoryProvider.get(), networkErrorExtractorProvider.get(), loggerProvider.get(), impactManagerProvider.get(), contextProvider.get(), okHttpClientProvider.get(), configurationProvider.get());
  }
}
