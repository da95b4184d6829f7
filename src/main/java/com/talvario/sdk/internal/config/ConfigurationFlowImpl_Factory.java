/*
 * Dagger factory that produces a new ConfigurationFlowImpl on each get() call from the
 * Configuration its provider returns. newInstance builds one without a provider.
 */
package com.talvario.sdk.internal.config;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.sdk.types.Configuration;

public final class ConfigurationFlowImpl_Factory implements Factory {
  private final Provider configurationProvider;

  public ConfigurationFlowImpl_Factory(Provider configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ConfigurationFlowImpl get() {
    // The provider is asked again on every call, and its result is cast to Configuration.
    return newInstance((Configuration) configurationProvider.get());
  }

  public static ConfigurationFlowImpl_Factory create(Provider configurationProvider) {
    return new ConfigurationFlowImpl_Factory(configurationProvider);
  }

  public static ConfigurationFlowImpl newInstance(Configuration configuration) {
    return new ConfigurationFlowImpl(configuration);
  }
}
