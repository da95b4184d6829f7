/*
 * Supplies CrashSettingsInitCacheImpl instances for dependency injection from a SharedPreferences
 * Provider and a Gson Provider. create and the constructor only store the two Providers. get()
 * resolves both on every call and passes them to newInstance, which builds a new cache object.
 */
package com.talvario.sdk.internal.crash.settings;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CrashSettingsInitCacheImpl_Factory implements Factory<CrashSettingsInitCacheImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * This type is written fully qualified because the unqualified Factory in this file is dagger.internal.Factory, the
   * interface this factory implements.
   */
  private final Provider<com.google.gson.Gson> gsonProvider;

  public CrashSettingsInitCacheImpl_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<com.google.gson.Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  public static CrashSettingsInitCacheImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<com.google.gson.Gson> gsonProvider) {
    return new CrashSettingsInitCacheImpl_Factory(preferencesProvider, gsonProvider);
  }

  /**
   * Takes resolved values directly, preferences first and then Gson, in the order the
   * CrashSettingsInitCacheImpl constructor expects.
   */
  public static CrashSettingsInitCacheImpl newInstance(SharedPreferences preferences, com.google.gson.Gson gson) {
    return new CrashSettingsInitCacheImpl(preferences, gson);
  }

  @Override
  public CrashSettingsInitCacheImpl get() {
    return newInstance(preferencesProvider.get(), gsonProvider.get());
  }
}
