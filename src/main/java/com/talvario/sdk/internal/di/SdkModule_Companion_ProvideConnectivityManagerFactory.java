/*
 * Dagger factory that turns a Context, fetched from its provider on each get(), into a
 * ConnectivityManager through SdkModule.Companion.provideConnectivityManager. create stores the
 * provider without reading it, so no Context is requested until get() runs.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Preconditions;

public final class SdkModule_Companion_ProvideConnectivityManagerFactory implements Factory {
  private final Provider contextProvider;

  public SdkModule_Companion_ProvideConnectivityManagerFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager((Context) contextProvider.get());
  }

  public static SdkModule_Companion_ProvideConnectivityManagerFactory create(
      Provider contextProvider) {
    return new SdkModule_Companion_ProvideConnectivityManagerFactory(contextProvider);
  }

  /**
   * Static so callers can skip the factory. The manager goes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static ConnectivityManager provideConnectivityManager(Context context) {
    ConnectivityManager manager = SdkModule.Companion.provideConnectivityManager(context);
    // Throws NullPointerException if the module returns null, so this method never returns null.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
