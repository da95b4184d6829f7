/*
 * Supplies a ConfigProvider for TabOrderConfig to Dagger. get() resolves an Application, a
 * CoroutineScope and a CrashAssistConfig ConfigProvider from three injected providers and passes
 * them to ConfigModule.Companion.provideTabOrderConfigProvider. The tab-order provider thus
 * depends on the crash-assist config provider, which must be bindable wherever this one is
 * requested.
 */
package com.talvario.drivewell.common.di;

import android.app.Application;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.types.TabOrderConfig;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ConfigModule_Companion_ProvideTabOrderConfigProviderFactory implements Factory<ConfigProvider<TabOrderConfig>> {
  private final Provider<Application> applicationProvider;

  /**
   * Typed only as CoroutineScope, so which scope arrives depends on how the enclosing component
   * binds it for this factory.
   */
  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Another ConfigProvider, passed in so the tab-order config can be built using the crash-assist
   * config.
   */
  private final Provider<ConfigProvider<CrashAssistConfig>> crashAssistConfigProvider;

  public ConfigModule_Companion_ProvideTabOrderConfigProviderFactory(
      Provider<Application> applicationProvider, Provider<CoroutineScope> scopeProvider,
      Provider<ConfigProvider<CrashAssistConfig>> crashAssistConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.scopeProvider = scopeProvider;
    this.crashAssistConfigProvider = crashAssistConfigProvider;
  }

  @Override
  public ConfigProvider<TabOrderConfig> get() {
    // Arguments are evaluated left to right, so the providers are asked in the order application,
    // scope, crash-assist config, on every call with no caching.
    return provideTabOrderConfigProvider(applicationProvider.get(), scopeProvider.get(), crashAssistConfigProvider.get());
  }

  public static ConfigModule_Companion_ProvideTabOrderConfigProviderFactory create(
      Provider<Application> applicationProvider, Provider<CoroutineScope> scopeProvider,
      Provider<ConfigProvider<CrashAssistConfig>> crashAssistConfigProvider) {
    return new ConfigModule_Companion_ProvideTabOrderConfigProviderFactory(applicationProvider, scopeProvider, crashAssistConfigProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module method returns null instead
   * of a ConfigProvider.
   */
  public static ConfigProvider<TabOrderConfig> provideTabOrderConfigProvider(Application application,
      CoroutineScope scope, ConfigProvider<CrashAssistConfig> crashAssistConfigProvider) {
    return Preconditions.checkNotNullFromProvides(ConfigModule.Companion.provideTabOrderConfigProvider(application, scope, crashAssistConfigProvider));
  }
}
