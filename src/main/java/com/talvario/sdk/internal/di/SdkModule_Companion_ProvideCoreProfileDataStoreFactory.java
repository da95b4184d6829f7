/*
 * Assembles a CoreProfileDataStore from four dependencies, a Context, a SecretsProvider,
 * SharedPreferences and a Configuration, each pulled from its own Provider when get is called. The
 * static provideCoreProfileDataStore forwards them unchanged to SdkModule.Companion and returns
 * the store only if it is non-null. Callers outside the graph can build a store by passing the
 * values directly.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.CoreProfileDataStore;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SdkModule_Companion_ProvideCoreProfileDataStoreFactory implements Factory {
  private final Provider contextProvider;

  private final Provider secretsProvider;

  private final Provider preferencesProvider;

  private final Provider configurationProvider;

  public SdkModule_Companion_ProvideCoreProfileDataStoreFactory(Provider contextProvider,
      Provider secretsProvider,
      Provider preferencesProvider,
      Provider configurationProvider) {
    this.contextProvider = contextProvider;
    this.secretsProvider = secretsProvider;
    this.preferencesProvider = preferencesProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CoreProfileDataStore get() {
    // The four providers are resolved left to right in argument order, so an exception from an
    // earlier one stops the later ones from being asked. Each raw Object is cast, and a provider
    // yielding the wrong type throws ClassCastException here.
    return provideCoreProfileDataStore((Context) contextProvider.get(), (SecretsProvider) secretsProvider.get(), (SharedPreferences) preferencesProvider.get(), (Configuration) configurationProvider.get());
  }

  public static SdkModule_Companion_ProvideCoreProfileDataStoreFactory create(
      Provider contextProvider, Provider secretsProvider,
      Provider preferencesProvider,
      Provider configurationProvider) {
    return new SdkModule_Companion_ProvideCoreProfileDataStoreFactory(contextProvider, secretsProvider, preferencesProvider, configurationProvider);
  }

  public static CoreProfileDataStore provideCoreProfileDataStore(Context context,
      SecretsProvider secretsProvider, SharedPreferences preferences,
      Configuration configuration) {
    CoreProfileDataStore store = SdkModule.Companion.provideCoreProfileDataStore(context, secretsProvider, preferences, configuration);
    // A null store from the module becomes a NullPointerException.
    Preconditions.checkNotNullFromProvides(store);
    return store;
  }
}
