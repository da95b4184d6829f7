/*
 * Dagger factory whose static provideConfigApi can also be called directly with a Retrofit; get()
 * is the instance path that first pulls that Retrofit from retrofitProvider.
 */
package com.talvario.mobilesdk.crash.internal;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Creates a CrashSettingsApi through createCrashRecordApi from the injected Retrofit on every
 * get().
 */
public final class ConfigApiProvider implements Factory {
  private final Provider retrofitProvider;

  public ConfigApiProvider(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CrashSettingsApi get() {
    return provideConfigApi((Retrofit) retrofitProvider.get());
  }

  public static ConfigApiProvider create(Provider retrofitProvider) {
    return new ConfigApiProvider(retrofitProvider);
  }

  /**
   * Preconditions.checkNotNull turns a null service from createCrashRecordApi into a
   * NullPointerException here instead of later at a call site.
   */
  public static CrashSettingsApi provideConfigApi(Retrofit retrofit) {
    CrashSettingsApi service = ApiServiceFactory.INSTANCE.createCrashRecordApi(retrofit);
    Preconditions.checkNotNull(service);
    return service;
  }
}
