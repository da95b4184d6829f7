package com.talvario.sdk.internal.config;

import K4.c_2;

import S0.b_2;

import Y4.a_2;

/**
 * Builds ConfigurationChangeListenerImpl from two providers. Every get() makes a new instance, so
 * whether one listener is shared is decided by whoever holds this factory.
 */
public final class ConfigurationChangeListenerImpl_Factory implements c_2 {
  private final a_2 scopeProvider;

  private final a_2 publisherProvider;

  public ConfigurationChangeListenerImpl_Factory(a_2 scopeProvider,
      a_2 publisherProvider) {
    this.scopeProvider = scopeProvider;
    this.publisherProvider = publisherProvider;
  }

  @Override
  public ConfigurationChangeListenerImpl get() {
    // The casts throw ClassCastException if a provider is wired to the wrong type. The argument
    // order must match the constructor.
    return newInstance((b_2) scopeProvider.get(), (ConfigurationPublisher) publisherProvider.get());
  }

  public static ConfigurationChangeListenerImpl_Factory create(a_2 scopeProvider,
      a_2 publisherProvider) {
    return new ConfigurationChangeListenerImpl_Factory(scopeProvider, publisherProvider);
  }

  public static ConfigurationChangeListenerImpl newInstance(b_2 scope,
      ConfigurationPublisher publisher) {
    return new ConfigurationChangeListenerImpl(scope, publisher);
  }
}
