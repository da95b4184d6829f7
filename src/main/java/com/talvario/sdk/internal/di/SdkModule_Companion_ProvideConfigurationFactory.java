/*
 * Supplies a Configuration built from a Context: get pulls the Context from contextProvider and
 * passes it to the static provideConfiguration, which delegates to SdkModule.Companion.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import com.talvario.sdk.types.Configuration;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SdkModule_Companion_ProvideConfigurationFactory implements Factory {
  private final Provider contextProvider;

  public SdkModule_Companion_ProvideConfigurationFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Configuration get() {
    // Nothing is cached here, so each get fetches the Context again and re-runs the module method.
    return provideConfiguration((Context) contextProvider.get());
  }

  public static SdkModule_Companion_ProvideConfigurationFactory create(
      Provider contextProvider) {
    return new SdkModule_Companion_ProvideConfigurationFactory(contextProvider);
  }

  public static Configuration provideConfiguration(Context context) {
    Configuration configuration = SdkModule.Companion.provideConfiguration(context);
    // A null from the module fails with NullPointerException instead of being injected.
    Preconditions.checkNotNullFromProvides(configuration);
    return configuration;
  }
}
