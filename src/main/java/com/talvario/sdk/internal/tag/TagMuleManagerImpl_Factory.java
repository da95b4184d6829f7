/*
 * Builds TagMuleManagerImpl for Dagger from a SharedPreferences, an InternalConfiguration and a
 * Gson. Each is held as a Provider and resolved only when get() runs. get() passes the three
 * values in that order to newInstance, which calls the constructor; create() only wraps the
 * providers.
 */
package com.talvario.sdk.internal.tag;

import android.content.SharedPreferences;

import com.talvario.sdk.InternalConfiguration;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TagMuleManagerImpl_Factory implements Factory<TagMuleManagerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<InternalConfiguration> configurationProvider;

  private final Provider<Gson> gsonProvider;

  public TagMuleManagerImpl_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<InternalConfiguration> configurationProvider, Provider<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.configurationProvider = configurationProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TagMuleManagerImpl get() {
    // Every call resolves all three providers again and returns a new manager. Any sharing of the
    // Gson or preferences comes from the providers themselves.
    return newInstance(preferencesProvider.get(), configurationProvider.get(), gsonProvider.get());
  }

  public static TagMuleManagerImpl_Factory create(Provider<SharedPreferences> preferencesProvider,
      Provider<InternalConfiguration> configurationProvider, Provider<Gson> gsonProvider) {
    return new TagMuleManagerImpl_Factory(preferencesProvider, configurationProvider, gsonProvider);
  }

  public static TagMuleManagerImpl newInstance(SharedPreferences preferences,
      InternalConfiguration configuration, Gson gson) {
    return new TagMuleManagerImpl(preferences, configuration, gson);
  }
}
