/*
 * Supplies CmtCrashConfigurationFactoryImpl instances for dependency injection from one
 * ServiceConfiguration Provider. create wraps the Provider in a new factory, and get() resolves it
 * and passes the result to newInstance, which calls the constructor directly.
 */
package com.talvario.sdk.internal.crash;

import com.talvario.sdk.types.ServiceConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CmtCrashConfigurationFactoryImpl_Factory implements Factory<CmtCrashConfigurationFactoryImpl> {
  private final Provider<ServiceConfiguration> configurationProvider;

  public CmtCrashConfigurationFactoryImpl_Factory(
      Provider<ServiceConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  public static CmtCrashConfigurationFactoryImpl_Factory create(
      Provider<ServiceConfiguration> configurationProvider) {
    return new CmtCrashConfigurationFactoryImpl_Factory(configurationProvider);
  }

  public static CmtCrashConfigurationFactoryImpl newInstance(
      ServiceConfiguration configuration) {
    return new CmtCrashConfigurationFactoryImpl(configuration);
  }

  @Override
  public CmtCrashConfigurationFactoryImpl get() {
    return newInstance(configurationProvider.get());
  }
}
