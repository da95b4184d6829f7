/*
 * Dagger factory that turns the injected Retrofit into an ImpactAlertApi via
 * ApiServiceFactory.createCrashSettingsApi, asking retrofitProvider again on each get().
 */
package com.talvario.mobilesdk.crash.internal;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class UploadApiProvider implements Factory {
  private final Provider retrofitProvider;

  public UploadApiProvider(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ImpactAlertApi get() {
    return provideUploadApi((Retrofit) retrofitProvider.get());
  }

  public static UploadApiProvider create(Provider retrofitProvider) {
    return new UploadApiProvider(retrofitProvider);
  }

  /**
   * checkNotNull makes a null result from createCrashSettingsApi fail here with a
   * NullPointerException.
   */
  public static ImpactAlertApi provideUploadApi(Retrofit retrofit) {
    ImpactAlertApi api = ApiServiceFactory.INSTANCE.createCrashSettingsApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
