/*
 * Supplies a CmtApiLoggerFactory adapted from the core TmInternalApi. get resolves the API from
 * the provider and passes it to provideCmtApiLoggerFactoryAdapter, which delegates to
 * OneCmtCoreModule.Companion and checks for null. The CmtApiLoggerFactory it returns is a
 * different type from the Dagger Factory this class implements.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.tminternal.TmInternalApi;
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class OneCmtCoreModule_Companion_ProvideCmtApiLoggerFactoryAdapterFactory implements Factory {
  private final Provider apiProvider;

  public OneCmtCoreModule_Companion_ProvideCmtApiLoggerFactoryAdapterFactory(
      Provider apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CmtApiLoggerFactory get() {
    // Each get resolves the API again and calls the module again. A provider of the crash
    // package's TmInternalApi would fail at this cast with ClassCastException.
    return provideCmtApiLoggerFactoryAdapter((TmInternalApi) apiProvider.get());
  }

  /**
   * Stores the provider without calling it.
   */
  public static OneCmtCoreModule_Companion_ProvideCmtApiLoggerFactoryAdapterFactory create(
      Provider apiProvider) {
    return new OneCmtCoreModule_Companion_ProvideCmtApiLoggerFactoryAdapterFactory(apiProvider);
  }

  /**
   * Returns the module's adapter reference unchanged after Preconditions.checkNotNullFromProvides; nothing is stored in this
   * factory.
   */
  public static CmtApiLoggerFactory provideCmtApiLoggerFactoryAdapter(TmInternalApi api) {
    CmtApiLoggerFactory factory = OneCmtCoreModule.Companion.provideCmtApiLoggerFactoryAdapter(api);
    Preconditions.checkNotNullFromProvides(factory);
    return factory;
  }
}
