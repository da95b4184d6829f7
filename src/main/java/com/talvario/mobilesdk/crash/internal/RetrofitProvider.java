/*
 * Dagger factory that builds a Retrofit from a CmtCrashConfiguration, an OkHttpClient and a
 * kotlinx Json via CrashNetworkModule.createRetrofit. Each get() resolves all three providers and
 * calls createRetrofit again, so any sharing of the result has to come from scoping outside this
 * class.
 */
package com.talvario.mobilesdk.crash.internal;

import dagger.internal.Preconditions;
import com.talvario.mobilesdk.crash.tminternal.CmtCrashConfiguration;
import dagger.internal.Factory;
import okhttp3.OkHttpClient;
import javax.inject.Provider;
import retrofit2.Retrofit;
import kotlinx.serialization.json.Json;

public final class RetrofitProvider implements Factory {
  private final Provider configurationProvider;

  private final Provider okHttpClientProvider;

  /**
   * Supplies the Json instance, passed to createRetrofit as its third argument.
   */
  private final Provider dataProvider;

  public RetrofitProvider(
      Provider configurationProvider,
      Provider okHttpClientProvider, Provider dataProvider) {
    this.configurationProvider = configurationProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit((CmtCrashConfiguration) configurationProvider.get(),
        (OkHttpClient) okHttpClientProvider.get(), (Json) dataProvider.get());
  }

  public static RetrofitProvider create(
      Provider configurationProvider,
      Provider okHttpClientProvider, Provider dataProvider) {
    return new RetrofitProvider(configurationProvider, okHttpClientProvider, dataProvider);
  }

  public static Retrofit provideRetrofit(CmtCrashConfiguration configuration, OkHttpClient okHttpClient,
      Json data) {
    Retrofit retrofit = CrashNetworkModule.INSTANCE.createRetrofit(configuration, okHttpClient, data);
    // A null result from createRetrofit becomes a NullPointerException here, so get() never
    // returns null.
    Preconditions.checkNotNull(retrofit);
    return retrofit;
  }
}
