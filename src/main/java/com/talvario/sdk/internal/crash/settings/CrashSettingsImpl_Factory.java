package com.talvario.sdk.internal.crash.settings;

import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings;

import ec.a_2;

import pb.c_2;

public final class CrashSettingsImpl_Factory implements c_2<CrashSettingsImpl> {
  private final a_2<InternalCrashSettings> settingsProvider;

  private final a_2<CrashSettingsInitCache> cacheProvider;

  public CrashSettingsImpl_Factory(a_2<InternalCrashSettings> settingsProvider,
      a_2<CrashSettingsInitCache> cacheProvider) {
    this.settingsProvider = settingsProvider;
    this.cacheProvider = cacheProvider;
  }

  public static CrashSettingsImpl_Factory create(a_2<InternalCrashSettings> settingsProvider,
      a_2<CrashSettingsInitCache> cacheProvider) {
    return new CrashSettingsImpl_Factory(settingsProvider, cacheProvider);
  }

  public static CrashSettingsImpl newInstance(InternalCrashSettings settings,
      CrashSettingsInitCache cache) {
    return new CrashSettingsImpl(settings, cache);
  }

  @Override
  public CrashSettingsImpl get() {
    // Settings and cache are fetched on each call. Whether instances share one cache depends on
    // what cacheProvider returns, not on this factory.
    return newInstance(settingsProvider.get(), cacheProvider.get());
  }
}
