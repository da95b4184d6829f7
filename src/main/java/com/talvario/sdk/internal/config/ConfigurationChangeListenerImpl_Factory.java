/*
 * Dagger factory that builds a new ConfigurationChangeListenerImpl on every get() call from two
 * providers. create only stores the providers, and newInstance builds an instance directly from
 * objects the caller already holds.
 */
package com.talvario.sdk.internal.config;

import dagger.internal.Factory;

import S0.b_2;

import javax.inject.Provider;

public final class ConfigurationChangeListenerImpl_Factory implements Factory {
  private final Provider scopeProvider;

  private final Provider publisherProvider;

  public ConfigurationChangeListenerImpl_Factory(Provider scopeProvider,
      Provider publisherProvider) {
    this.scopeProvider = scopeProvider;
    this.publisherProvider = publisherProvider;
  }

  @Override
  public ConfigurationChangeListenerImpl get() {
    // Each call fetches fresh values from both providers. A value that is not a b_2 or a
    // ConfigurationPublisher throws ClassCastException here.
    return newInstance((b_2) scopeProvider.get(), (ConfigurationPublisher) publisherProvider.get());
  }

  public static ConfigurationChangeListenerImpl_Factory create(Provider scopeProvider,
      Provider publisherProvider) {
    return new ConfigurationChangeListenerImpl_Factory(scopeProvider, publisherProvider);
  }

  public static ConfigurationChangeListenerImpl newInstance(b_2 scope,
      ConfigurationPublisher publisher) {
    return new ConfigurationChangeListenerImpl(scope, publisher);
  }
}
