/*
 * Binds CrashDetectionConfigProviderImpl as a ConfigProvider<CrashDetectionConfig>. get() asks the
 * impl provider for an instance and hands it to provideCrashDetectionConfigProvider, which calls
 * CrashModule.INSTANCE, checks the result and returns it. create builds the factory from the impl
 * provider.
 */
package com.talvario.drivewell.features.crashAssist.di;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.features.crashAssist.data.model.CrashDetectionConfig;
import com.talvario.drivewell.features.crashAssist.data.service.CrashDetectionConfigProviderImpl;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashModule_ProvideCrashDetectionConfigProviderFactory implements Factory {
  private final Provider<CrashDetectionConfigProviderImpl> implProvider;

  public CrashModule_ProvideCrashDetectionConfigProviderFactory(
      Provider<CrashDetectionConfigProviderImpl> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public ConfigProvider<CrashDetectionConfig> get() {
    // Each call fetches the impl anew from the provider, so reuse depends on how that provider is
    // scoped.
    return provideCrashDetectionConfigProvider(implProvider.get());
  }

  public static CrashModule_ProvideCrashDetectionConfigProviderFactory create(
      Provider<CrashDetectionConfigProviderImpl> implProvider) {
    return new CrashModule_ProvideCrashDetectionConfigProviderFactory(implProvider);
  }

  public static ConfigProvider<CrashDetectionConfig> provideCrashDetectionConfigProvider(
      CrashDetectionConfigProviderImpl impl) {
    ConfigProvider<CrashDetectionConfig> configProvider = CrashModule.INSTANCE.provideCrashDetectionConfigProvider(impl);
    // A null from CrashModule throws here rather than being passed on.
    Preconditions.checkNotNull(configProvider);
    return configProvider;
  }
}
