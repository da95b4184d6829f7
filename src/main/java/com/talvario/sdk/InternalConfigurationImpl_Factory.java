package com.talvario.sdk;

import android.content.SharedPreferences;

import ec.a_2;
import pb.c_2;

public final class InternalConfigurationImpl_Factory implements c_2 {
  private final a_2 preferencesProvider;

  private final a_2 defaultPreferencesProvider;

  public InternalConfigurationImpl_Factory(a_2 preferencesProvider,
      a_2 defaultPreferencesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.defaultPreferencesProvider = defaultPreferencesProvider;
  }

  /**
   * Returns a new PreferenceInternalConfiguration on each call. The providers are positional: the
   * first becomes preferences and the second defaultPreferences, so swapping them in create swaps
   * the stores.
   */
  @Override
  public PreferenceInternalConfiguration get() {
    return newInstance((SharedPreferences) preferencesProvider.get(), (SharedPreferences) defaultPreferencesProvider.get());
  }

  public static InternalConfigurationImpl_Factory create(
      a_2 preferencesProvider,
      a_2 defaultPreferencesProvider) {
    return new InternalConfigurationImpl_Factory(preferencesProvider, defaultPreferencesProvider);
  }

  public static PreferenceInternalConfiguration newInstance(SharedPreferences preferences,
      SharedPreferences defaultPreferences) {
    return new PreferenceInternalConfiguration(preferences, defaultPreferences);
  }
}
