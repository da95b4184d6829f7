/*
 * Supplies the ConnectivityManager to Dagger. Each get call fetches a Context from the provider
 * and routes it through provideConnectivityManager, which delegates to the module and rejects
 * null. No result is kept here, so whether repeated calls share one manager depends only on the
 * module and the provider.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;
import android.net.ConnectivityManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AndroidModule_Companion_ProvideConnectivityManagerFactory implements Factory {
  private final Provider contextProvider;

  public AndroidModule_Companion_ProvideConnectivityManagerFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager((Context) contextProvider.get());
  }

  /**
   * Wraps the provider without invoking it, so building the factory never touches the Context.
   */
  public static AndroidModule_Companion_ProvideConnectivityManagerFactory create(
      Provider contextProvider) {
    return new AndroidModule_Companion_ProvideConnectivityManagerFactory(contextProvider);
  }

  /**
   * Can be used without a factory instance. It returns the same reference the module produced,
   * after Preconditions.checkNotNullFromProvides.
   */
  public static ConnectivityManager provideConnectivityManager(Context context) {
    ConnectivityManager manager = AndroidModule.Companion.provideConnectivityManager(context);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
