/*
 * Supplies CrashSettingsImpl instances for dependency injection from an InternalCrashSettings
 * Provider and a CrashSettingsInitCache Provider. get() resolves both Providers and passes the
 * values to newInstance, which builds a new CrashSettingsImpl.
 */
package com.talvario.sdk.internal.crash.settings;

import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CrashSettingsImpl_Factory implements Factory<CrashSettingsImpl> {
  private final Provider<InternalCrashSettings> settingsProvider;

  private final Provider<CrashSettingsInitCache> cacheProvider;

  public CrashSettingsImpl_Factory(Provider<InternalCrashSettings> settingsProvider,
      Provider<CrashSettingsInitCache> cacheProvider) {
    this.settingsProvider = settingsProvider;
    this.cacheProvider = cacheProvider;
  }

  public static CrashSettingsImpl_Factory create(Provider<InternalCrashSettings> settingsProvider,
      Provider<CrashSettingsInitCache> cacheProvider) {
    return new CrashSettingsImpl_Factory(settingsProvider, cacheProvider);
  }

  /**
   * Takes resolved values in the constructor's order, settings and then cache, for callers that
   * already hold them.
   */
  public static CrashSettingsImpl newInstance(InternalCrashSettings settings,
      CrashSettingsInitCache cache) {
    return new CrashSettingsImpl(settings, cache);
  }

  @Override
  public CrashSettingsImpl get() {
    return newInstance(settingsProvider.get(), cacheProvider.get());
  }
}
