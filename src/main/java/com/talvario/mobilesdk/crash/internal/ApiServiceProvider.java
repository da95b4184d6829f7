/*
 * Dagger factory that turns the injected Retrofit into a CrashAssistApi on each get(), through
 * ApiServiceFactory.createCrashApi; nothing is cached, so every call asks retrofitProvider again.
 */
package com.talvario.mobilesdk.crash.internal;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ApiServiceProvider implements Factory {
  private final Provider retrofitProvider;

  public ApiServiceProvider(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CrashAssistApi get() {
    return provideApiService((Retrofit) retrofitProvider.get());
  }

  public static ApiServiceProvider create(Provider retrofitProvider) {
    return new ApiServiceProvider(retrofitProvider);
  }

  /**
   * checkNotNull throws a NullPointerException if createCrashApi yields null, so callers never
   * receive null from here.
   */
  public static CrashAssistApi provideApiService(Retrofit retrofit) {
    CrashAssistApi api = ApiServiceFactory.INSTANCE.createCrashApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
