/*
 * Supplies the base OkHttpClient built from a ServiceConfiguration. get resolves the configuration
 * from the provider and passes it to provideBaseOkHttpClient, which asks OkHttpModule.Companion
 * for the client.
 */
package com.talvario.sdk.internal.di;

import com.talvario.sdk.types.ServiceConfiguration;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

public final class OkHttpModule_Companion_ProvideBaseOkHttpClientFactory implements Factory {
  private final Provider configurationProvider;

  public OkHttpModule_Companion_ProvideBaseOkHttpClientFactory(Provider configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public OkHttpClient get() {
    // No client is cached here, so each get resolves the configuration and calls the module again.
    return provideBaseOkHttpClient((ServiceConfiguration) configurationProvider.get());
  }

  public static OkHttpModule_Companion_ProvideBaseOkHttpClientFactory create(
      Provider configurationProvider) {
    return new OkHttpModule_Companion_ProvideBaseOkHttpClientFactory(configurationProvider);
  }

  /**
   * Preconditions.checkNotNullFromProvides throws NullPointerException if the module returns null,
   * so callers never receive null.
   */
  public static OkHttpClient provideBaseOkHttpClient(ServiceConfiguration configuration) {
    OkHttpClient client = OkHttpModule.Companion.provideBaseOkHttpClient(configuration);
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
