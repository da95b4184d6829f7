package com.talvario.sdk.internal.config;

import K4.c_2;

import Y4.a_2;

import com.talvario.sdk.types.Configuration;

/**
 * Makes a new ConfigurationFlowImpl on every get(). Readers and publishers see one flow only if
 * the caller caches a single instance.
 */
public final class ConfigurationFlowImpl_Factory implements c_2 {
  private final a_2 configurationProvider;

  public ConfigurationFlowImpl_Factory(a_2 configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ConfigurationFlowImpl get() {
    return newInstance((Configuration) configurationProvider.get());
  }

  public static ConfigurationFlowImpl_Factory create(a_2 configurationProvider) {
    return new ConfigurationFlowImpl_Factory(configurationProvider);
  }

  public static ConfigurationFlowImpl newInstance(Configuration configuration) {
    return new ConfigurationFlowImpl(configuration);
  }
}
