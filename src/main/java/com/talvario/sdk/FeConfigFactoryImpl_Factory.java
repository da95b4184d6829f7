/*
 * Dagger factory that builds a new FeConfigFactoryImpl from a SharedPreferences taken from its
 * provider. get asks the provider again on every call, and newInstance builds one directly without
 * a provider.
 */
package com.talvario.sdk;

import android.content.SharedPreferences;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class FeConfigFactoryImpl_Factory implements Factory {
  private final Provider sharedPreferencesProvider;

  public FeConfigFactoryImpl_Factory(Provider sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public FeConfigFactoryImpl get() {
    // The raw Provider result is cast here, so a provider that yields another type fails with
    // ClassCastException when get runs.
    return newInstance((SharedPreferences) sharedPreferencesProvider.get());
  }

  public static FeConfigFactoryImpl_Factory create(
      Provider sharedPreferencesProvider) {
    return new FeConfigFactoryImpl_Factory(sharedPreferencesProvider);
  }

  public static FeConfigFactoryImpl newInstance(SharedPreferences sharedPreferences) {
    return new FeConfigFactoryImpl(sharedPreferences);
  }
}
