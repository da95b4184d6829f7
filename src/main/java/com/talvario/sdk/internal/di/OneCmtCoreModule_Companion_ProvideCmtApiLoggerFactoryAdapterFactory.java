package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.tminternal.TmInternalApi;
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory;

import ec.a_2;

import ld.l_2;

import pb.c_2;

/**
 * Takes the core package TmInternalApi, not the crash package one with the same simple name. The
 * imports decide which type the cast expects.
 */
public final class OneCmtCoreModule_Companion_ProvideCmtApiLoggerFactoryAdapterFactory implements c_2 {
  private final a_2 apiProvider;

  public OneCmtCoreModule_Companion_ProvideCmtApiLoggerFactoryAdapterFactory(
      a_2 apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CmtApiLoggerFactory get() {
    return provideCmtApiLoggerFactoryAdapter((TmInternalApi) apiProvider.get());
  }

  public static OneCmtCoreModule_Companion_ProvideCmtApiLoggerFactoryAdapterFactory create(
      a_2 apiProvider) {
    return new OneCmtCoreModule_Companion_ProvideCmtApiLoggerFactoryAdapterFactory(apiProvider);
  }

  /**
   * Returns the module's adapter reference unchanged after l_2.j; nothing is stored in this
   * factory.
   */
  public static CmtApiLoggerFactory provideCmtApiLoggerFactoryAdapter(TmInternalApi api) {
    CmtApiLoggerFactory factory = OneCmtCoreModule.Companion.provideCmtApiLoggerFactoryAdapter(api);
    l_2.j(factory);
    return factory;
  }
}
