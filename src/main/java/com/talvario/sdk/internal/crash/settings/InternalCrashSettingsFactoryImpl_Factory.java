package com.talvario.sdk.internal.crash.settings;

import com.talvario.mobilesdk.crash.tminternal.TmInternalApi;
import com.talvario.sdk.types.ServiceConfiguration;

import ec.a_2;

import pb.c_2;

public final class InternalCrashSettingsFactoryImpl_Factory implements c_2<InternalCrashSettingsFactoryImpl> {
  private final a_2<TmInternalApi> apiProvider;

  private final a_2<ServiceConfiguration> configurationProvider;

  public InternalCrashSettingsFactoryImpl_Factory(a_2<TmInternalApi> apiProvider,
      a_2<ServiceConfiguration> configurationProvider) {
    this.apiProvider = apiProvider;
    this.configurationProvider = configurationProvider;
  }

  public static InternalCrashSettingsFactoryImpl_Factory create(
      a_2<TmInternalApi> apiProvider, a_2<ServiceConfiguration> configurationProvider) {
    return new InternalCrashSettingsFactoryImpl_Factory(apiProvider, configurationProvider);
  }

  public static InternalCrashSettingsFactoryImpl newInstance(TmInternalApi api,
      ServiceConfiguration configuration) {
    return new InternalCrashSettingsFactoryImpl(api, configuration);
  }

  @Override
  public InternalCrashSettingsFactoryImpl get() {
    // Both values are fetched on each call, api first and then configuration, matching the
    // constructor, and a new InternalCrashSettingsFactoryImpl is returned.
    return newInstance(apiProvider.get(), configurationProvider.get());
  }
}
