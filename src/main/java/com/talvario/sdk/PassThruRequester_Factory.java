/*
 * Dagger factory for PassThruRequester. It holds providers for the Context, Configuration and
 * SecretsProvider that the requester needs. Each get call asks every provider once, in that order,
 * and builds a new requester through newInstance. The static create and newInstance methods build
 * the factory or a requester without an existing factory instance.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PassThruRequester_Factory implements Factory<PassThruRequester> {
  private final Provider<Context> contextProvider;

  private final Provider<Configuration> configurationProvider;

  private final Provider<SecretsProvider> secretsProviderProvider;

  public PassThruRequester_Factory(Provider<Context> contextProvider,
      Provider<Configuration> configurationProvider,
      Provider<SecretsProvider> secretsProviderProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.secretsProviderProvider = secretsProviderProvider;
  }

  public static PassThruRequester_Factory create(Provider<Context> contextProvider,
      Provider<Configuration> configurationProvider,
      Provider<SecretsProvider> secretsProviderProvider) {
    return new PassThruRequester_Factory(contextProvider, configurationProvider, secretsProviderProvider);
  }

  public static PassThruRequester newInstance(Context context, Configuration configuration,
      SecretsProvider secretsProvider) {
    return new PassThruRequester(context, configuration, secretsProvider);
  }

  @Override
  public PassThruRequester get() {
    return newInstance(contextProvider.get(), configurationProvider.get(), secretsProviderProvider.get());
  }
}
