/*
 * Dagger factory for BtScan8ConnectionUtilityImpl that draws a context, tag environment, scan
 * extensions, internal configuration and time provider from five providers. It queries them again
 * on every get() and passes the values in that order to the constructor, so each call returns a
 * new instance.
 */
package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talvario.sdk.internal.util.TimeProvider;

public final class BtScan8ConnectionUtilityImpl_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider contextProvider;

  private final javax.inject.Provider envProvider;

  private final javax.inject.Provider extensionsProvider;

  private final javax.inject.Provider configurationProvider;

  /**
   * Named after its role as the provider of the TimeProvider dependency.
   */
  private final javax.inject.Provider timeProviderProvider;

  public BtScan8ConnectionUtilityImpl_Factory(javax.inject.Provider contextProvider,
      javax.inject.Provider envProvider, javax.inject.Provider extensionsProvider,
      javax.inject.Provider configurationProvider,
      javax.inject.Provider timeProviderProvider) {
    this.contextProvider = contextProvider;
    this.envProvider = envProvider;
    this.extensionsProvider = extensionsProvider;
    this.configurationProvider = configurationProvider;
    this.timeProviderProvider = timeProviderProvider;
  }

  @Override
  public BtScan8ConnectionUtilityImpl get() {
    // The casts fix each provider's expected type; a provider that yields something else fails
    // here with ClassCastException, and the later providers are not called.
    return newInstance((Context) contextProvider.get(), (TagEnv) envProvider.get(), (BtScanExtensions) extensionsProvider.get(), (InternalConfiguration) configurationProvider.get(), (TimeProvider) timeProviderProvider.get());
  }

  @NonNull
  public static BtScan8ConnectionUtilityImpl_Factory create(javax.inject.Provider contextProvider,
      javax.inject.Provider envProvider, javax.inject.Provider extensionsProvider,
      javax.inject.Provider configurationProvider,
      javax.inject.Provider timeProviderProvider) {
    return new BtScan8ConnectionUtilityImpl_Factory(contextProvider, envProvider, extensionsProvider, configurationProvider, timeProviderProvider);
  }

  /**
   * Builds the utility directly from resolved dependencies, bypassing the providers.
   */
  @NonNull
  public static BtScan8ConnectionUtilityImpl newInstance(Context context, TagEnv env,
      BtScanExtensions extensions, InternalConfiguration configuration,
      TimeProvider timeProvider) {
    return new BtScan8ConnectionUtilityImpl(context, env, extensions, configuration, timeProvider);
  }
}
