/*
 * Dagger factory that builds a new PreferenceInternalConfiguration from two SharedPreferences
 * providers on every call to get.
 */
package com.talvario.sdk;

import android.content.SharedPreferences;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class InternalConfigurationImpl_Factory implements Factory {
  private final Provider preferencesProvider;

  private final Provider defaultPreferencesProvider;

  public InternalConfigurationImpl_Factory(Provider preferencesProvider,
      Provider defaultPreferencesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.defaultPreferencesProvider = defaultPreferencesProvider;
  }

  @Override
  public PreferenceInternalConfiguration get() {
    // Both arguments have the same type, so swapping the two providers or the argument order would
    // still compile and would pass the default preferences as the main ones.
    return newInstance((SharedPreferences) preferencesProvider.get(), (SharedPreferences) defaultPreferencesProvider.get());
  }

  public static InternalConfigurationImpl_Factory create(
      Provider preferencesProvider,
      Provider defaultPreferencesProvider) {
    // Only stores the providers; nothing is read from them until get is called.
    return new InternalConfigurationImpl_Factory(preferencesProvider, defaultPreferencesProvider);
  }

  public static PreferenceInternalConfiguration newInstance(SharedPreferences preferences,
      SharedPreferences defaultPreferences) {
    return new PreferenceInternalConfiguration(preferences, defaultPreferences);
  }
}
