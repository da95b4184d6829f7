/*
 * Supplies InternalCrashSettingsFactoryImpl instances for dependency injection from a
 * TmInternalApi Provider and a ServiceConfiguration Provider. create wraps both Providers in a new
 * factory, and get() resolves them and hands the values to newInstance.
 */
package com.talvario.sdk.internal.crash.settings;

import com.talvario.mobilesdk.crash.tminternal.TmInternalApi;
import com.talvario.sdk.types.ServiceConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class InternalCrashSettingsFactoryImpl_Factory implements Factory<InternalCrashSettingsFactoryImpl> {
  private final Provider<TmInternalApi> apiProvider;

  private final Provider<ServiceConfiguration> configurationProvider;

  public InternalCrashSettingsFactoryImpl_Factory(Provider<TmInternalApi> apiProvider,
      Provider<ServiceConfiguration> configurationProvider) {
    this.apiProvider = apiProvider;
    this.configurationProvider = configurationProvider;
  }

  public static InternalCrashSettingsFactoryImpl_Factory create(
      Provider<TmInternalApi> apiProvider, Provider<ServiceConfiguration> configurationProvider) {
    return new InternalCrashSettingsFactoryImpl_Factory(apiProvider, configurationProvider);
  }

  /**
   * Takes the API and the configuration already resolved, in constructor order, so a caller can
   * build the object without Providers.
   */
  public static InternalCrashSettingsFactoryImpl newInstance(TmInternalApi api,
      ServiceConfiguration configuration) {
    return new InternalCrashSettingsFactoryImpl(api, configuration);
  }

  @Override
  public InternalCrashSettingsFactoryImpl get() {
    return newInstance(apiProvider.get(), configurationProvider.get());
  }
}
