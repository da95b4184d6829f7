package com.talvario.sdk.internal.countrymonitor;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.security.SecretsProvider;

import javax.inject.Provider;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;

public final class CountryMonitorImpl_Factory implements Factory<CountryMonitorImpl> {
  private final Provider<SecretsProvider> secretsProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<LocalBroadcastManager> dependencyProvider;

  private final Provider<Context> contextProvider;

  public CountryMonitorImpl_Factory(Provider<SecretsProvider> secretsProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<LocalBroadcastManager> dependencyProvider, Provider<Context> contextProvider) {
    this.secretsProvider = secretsProvider;
    this.preferencesProvider = preferencesProvider;
    this.dependencyProvider = dependencyProvider;
    this.contextProvider = contextProvider;
  }

  public static CountryMonitorImpl_Factory create(Provider<SecretsProvider> secretsProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<LocalBroadcastManager> dependencyProvider, Provider<Context> contextProvider) {
    return new CountryMonitorImpl_Factory(secretsProvider, preferencesProvider, dependencyProvider, contextProvider);
  }

  /**
   * newInstance takes already-resolved values, so a caller that holds them can build a monitor
   * without the Provider sources.
   */
  public static CountryMonitorImpl newInstance(SecretsProvider dependency,
      SharedPreferences preferences, LocalBroadcastManager dependency2, Context context) {
    return new CountryMonitorImpl(dependency, preferences, dependency2, context);
  }

  @Override
  public CountryMonitorImpl get() {
    // Calls get() on all four sources every time and returns a new monitor. Arguments follow the
    // constructor's order: secrets, preferences, the LocalBroadcastManager dependency, then context.
    return newInstance(secretsProvider.get(), preferencesProvider.get(), dependencyProvider.get(), contextProvider.get());
  }
}
