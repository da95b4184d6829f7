package com.talvario.mobilesdk.crash.internal;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Creates a CrashSettingsService through createCrashRecordApi from the injected Retrofit on every
 * get().
 */
public final class ConfigApiProvider implements Factory {
  private final Provider retrofitProvider;

  public ConfigApiProvider(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CrashSettingsService get() {
    return provideConfigApi((Retrofit) retrofitProvider.get());
  }

  public static ConfigApiProvider create(Provider retrofitProvider) {
    return new ConfigApiProvider(retrofitProvider);
  }

  public static CrashSettingsService provideConfigApi(Retrofit retrofit) {
    // A null service is rejected by the check below, so it is never injected.
    CrashSettingsService service = ApiServiceFactory.INSTANCE.createCrashRecordApi(retrofit);
    Preconditions.checkNotNull(service);
    return service;
  }
}
