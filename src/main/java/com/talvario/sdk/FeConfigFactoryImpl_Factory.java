package com.talvario.sdk;

import android.content.SharedPreferences;

import ec.a_2;
import pb.c_2;

public final class FeConfigFactoryImpl_Factory implements c_2 {
  private final a_2 sharedPreferencesProvider;

  public FeConfigFactoryImpl_Factory(a_2 sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Each call builds a new FeConfigFactoryImpl from whatever SharedPreferences the provider
   * returns at that moment.
   */
  @Override
  public FeConfigFactoryImpl get() {
    return newInstance((SharedPreferences) sharedPreferencesProvider.get());
  }

  public static FeConfigFactoryImpl_Factory create(
      a_2 sharedPreferencesProvider) {
    return new FeConfigFactoryImpl_Factory(sharedPreferencesProvider);
  }

  public static FeConfigFactoryImpl newInstance(SharedPreferences sharedPreferences) {
    return new FeConfigFactoryImpl(sharedPreferences);
  }
}
