package com.talvario.sdk.internal.crash.settings;

import android.content.SharedPreferences;

import ec.a_2;

import pb.c_2;

public final class CrashSettingsInitCacheImpl_Factory implements c_2<CrashSettingsInitCacheImpl> {
  private final a_2<SharedPreferences> preferencesProvider;

  /**
   * This type is written fully qualified because the unqualified c_2 in this file is pb.c_2, the
   * interface this factory implements.
   */
  private final a_2<com.google.gson.c_2> gsonProvider;

  public CrashSettingsInitCacheImpl_Factory(a_2<SharedPreferences> preferencesProvider,
      a_2<com.google.gson.c_2> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  public static CrashSettingsInitCacheImpl_Factory create(
      a_2<SharedPreferences> preferencesProvider, a_2<com.google.gson.c_2> gsonProvider) {
    return new CrashSettingsInitCacheImpl_Factory(preferencesProvider, gsonProvider);
  }

  public static CrashSettingsInitCacheImpl newInstance(SharedPreferences preferences, com.google.gson.c_2 gson) {
    return new CrashSettingsInitCacheImpl(preferences, gson);
  }

  @Override
  public CrashSettingsInitCacheImpl get() {
    // Preferences and the gson object are fetched on each call, and a new cache object is returned
    // each time.
    return newInstance(preferencesProvider.get(), gsonProvider.get());
  }
}
