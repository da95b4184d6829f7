package com.talvario.sdk.internal.crash;

import com.talvario.sdk.types.ServiceConfiguration;

import ec.a_2;

import pb.c_2;

public final class CmtCrashConfigurationFactoryImpl_Factory implements c_2<CmtCrashConfigurationFactoryImpl> {
  private final a_2<ServiceConfiguration> configurationProvider;

  public CmtCrashConfigurationFactoryImpl_Factory(
      a_2<ServiceConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  public static CmtCrashConfigurationFactoryImpl_Factory create(
      a_2<ServiceConfiguration> configurationProvider) {
    return new CmtCrashConfigurationFactoryImpl_Factory(configurationProvider);
  }

  public static CmtCrashConfigurationFactoryImpl newInstance(
      ServiceConfiguration configuration) {
    return new CmtCrashConfigurationFactoryImpl(configuration);
  }

  @Override
  public CmtCrashConfigurationFactoryImpl get() {
    // The configuration is fetched again on every get(), and nothing is cached, so each instance
    // gets whatever configurationProvider returns at that moment.
    return newInstance(configurationProvider.get());
  }
}
