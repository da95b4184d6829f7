package com.talvario.sdk.internal.countrymonitor;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.security.SecretsProvider;

import ec.a_2;

import f3.b_2;

import pb.c_2;

public final class CountryMonitorImpl_Factory implements c_2<CountryMonitorImpl> {
  private final a_2<SecretsProvider> secretsProvider;

  private final a_2<SharedPreferences> preferencesProvider;

  private final a_2<b_2> dependencyProvider;

  private final a_2<Context> contextProvider;

  public CountryMonitorImpl_Factory(a_2<SecretsProvider> secretsProvider,
      a_2<SharedPreferences> preferencesProvider,
      a_2<b_2> dependencyProvider, a_2<Context> contextProvider) {
    this.secretsProvider = secretsProvider;
    this.preferencesProvider = preferencesProvider;
    this.dependencyProvider = dependencyProvider;
    this.contextProvider = contextProvider;
  }

  public static CountryMonitorImpl_Factory create(a_2<SecretsProvider> secretsProvider,
      a_2<SharedPreferences> preferencesProvider,
      a_2<b_2> dependencyProvider, a_2<Context> contextProvider) {
    return new CountryMonitorImpl_Factory(secretsProvider, preferencesProvider, dependencyProvider, contextProvider);
  }

  /**
   * newInstance takes already-resolved values, so a caller that holds them can build a monitor
   * without the a_2 sources.
   */
  public static CountryMonitorImpl newInstance(SecretsProvider dependency,
      SharedPreferences preferences, b_2 dependency2, Context context) {
    return new CountryMonitorImpl(dependency, preferences, dependency2, context);
  }

  @Override
  public CountryMonitorImpl get() {
    // Calls get() on all four sources every time and returns a new monitor. Arguments follow the
    // constructor's order: secrets, preferences, the b_2 dependency, then context.
    return newInstance(secretsProvider.get(), preferencesProvider.get(), dependencyProvider.get(), contextProvider.get());
  }
}
