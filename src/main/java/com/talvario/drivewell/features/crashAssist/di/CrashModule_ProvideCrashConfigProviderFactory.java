/*
 * Binds CrashAssistConfigProviderImpl as a ConfigProvider<CrashAssistConfig>. get() draws the impl
 * from its provider and passes it to provideCrashConfigProvider, which forwards to
 * CrashModule.INSTANCE and checks that the result is non-null. create builds the factory from the
 * impl provider, and the static method can also be called directly with an impl already in hand.
 */
package com.talvario.drivewell.features.crashAssist.di;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistConfigProviderImpl;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashModule_ProvideCrashConfigProviderFactory implements Factory {
  private final Provider<CrashAssistConfigProviderImpl> implProvider;

  public CrashModule_ProvideCrashConfigProviderFactory(
      Provider<CrashAssistConfigProviderImpl> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public ConfigProvider<CrashAssistConfig> get() {
    return provideCrashConfigProvider(implProvider.get());
  }

  public static CrashModule_ProvideCrashConfigProviderFactory create(
      Provider<CrashAssistConfigProviderImpl> implProvider) {
    return new CrashModule_ProvideCrashConfigProviderFactory(implProvider);
  }

  public static ConfigProvider<CrashAssistConfig> provideCrashConfigProvider(
      CrashAssistConfigProviderImpl impl) {
    ConfigProvider<CrashAssistConfig> configProvider = CrashModule.INSTANCE.provideCrashConfigProvider(impl);
    // Rejects a null config provider with an exception before it can be injected.
    Preconditions.checkNotNull(configProvider);
    return configProvider;
  }
}
