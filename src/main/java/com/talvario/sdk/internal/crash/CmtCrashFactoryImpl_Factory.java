package com.talvario.sdk.internal.crash;

import android.content.Context;

import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory;
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.internalcoreapi.tminternal.logger.CmtLogger;
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.CmtNetworkErrorExtractor;
import com.talvario.mobilesdk.internalcoreapi.tminternal.push.CmtPushDispatcher;
import com.talvario.sdk.types.ServiceConfiguration;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager;

import ec.a_2;

import okhttp3.a0_2;

import pb.c_2;

/**
 * Keeps one source per CmtCrashFactoryImpl constructor argument and resolves none of them until
 * get() runs.
 */
public final class CmtCrashFactoryImpl_Factory implements c_2<CmtCrashFactoryImpl> {
  private final a_2<CmtIdProvider> idProvider;

  private final a_2<CmtPushDispatcher> pushDispatcherProvider;

  private final a_2<CmtApiLoggerFactory> apiLoggerFactoryProvider;

  private final a_2<CmtNetworkErrorExtractor> networkErrorExtractorProvider;

  private final a_2<CmtLogger> loggerProvider;

  private final a_2<SensorEngineImpactManager> impactManagerProvider;

  private final a_2<Context> contextProvider;

  private final a_2<a0_2> okHttpClientProvider;

  private final a_2<ServiceConfiguration> configurationProvider;

  public CmtCrashFactoryImpl_Factory(a_2<CmtIdProvider> idProvider,
      a_2<CmtPushDispatcher> pushDispatcherProvider,
      a_2<CmtApiLoggerFactory> apiLoggerFactoryProvider,
      a_2<CmtNetworkErrorExtractor> networkErrorExtractorProvider,
      a_2<CmtLogger> loggerProvider,
      a_2<SensorEngineImpactManager> impactManagerProvider, a_2<Context> contextProvider,
      a_2<a0_2> okHttpClientProvider, a_2<ServiceConfiguration> configurationProvider) {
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

  public static CmtCrashFactoryImpl_Factory create(a_2<CmtIdProvider> idProvider,
      a_2<CmtPushDispatcher> pushDispatcherProvider,
      a_2<CmtApiLoggerFactory> apiLoggerFactoryProvider,
      a_2<CmtNetworkErrorExtractor> networkErrorExtractorProvider,
      a_2<CmtLogger> loggerProvider,
      a_2<SensorEngineImpactManager> impactManagerProvider, a_2<Context> contextProvider,
      a_2<a0_2> okHttpClientProvider, a_2<ServiceConfiguration> configurationProvider) {
    return new CmtCrashFactoryImpl_Factory(idProvider, pushDispatcherProvider, apiLoggerFactoryProvider, networkErrorExtractorProvider, loggerProvider, impactManagerProvider, contextProvider, okHttpClientProvider, configurationProvider);
  }

  /**
   * Parameters follow CmtCrashFactoryImpl's constructor order. A new dependency has to be added to
   * the fields, both constructors, create, newInstance and get together.
   */
  public static CmtCrashFactoryImpl newInstance(CmtIdProvider idProvider,
      CmtPushDispatcher pushDispatcher, CmtApiLoggerFactory apiLoggerFactory,
      CmtNetworkErrorExtractor networkErrorExtractor, CmtLogger logger,
      SensorEngineImpactManager impactManager, Context context, a0_2 okHttpClient,
      ServiceConfiguration configuration) {
    return new CmtCrashFactoryImpl(idProvider, pushDispatcher, apiLoggerFactory, networkErrorExtractor, logger, impactManager, context, okHttpClient, configuration);
  }

  @Override
  public CmtCrashFactoryImpl get() {
    // All nine values are fetched on every call, in constructor order, and a new
    // CmtCrashFactoryImpl is returned each time.
    return newInstance(idProvider.get(), pushDispatcherProvider.get(), apiLoggerFactoryProvider.get(), networkErrorExtractorProvider.get(), loggerProvider.get(), impactManagerProvider.get(), contextProvider.get(), okHttpClientProvider.get(), configurationProvider.get());
  }
}
