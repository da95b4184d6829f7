/*
 * Dagger factory that asks its provider for a Context on every get() and returns the WifiManager
 * that SdkModule.Companion.provideWifiManager produces from it. create stores the provider without
 * reading it.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;
import android.net.wifi.WifiManager;

import dagger.internal.Preconditions;

public final class SdkModule_Companion_ProvideWifiManagerFactory implements Factory {
  private final Provider contextProvider;

  public SdkModule_Companion_ProvideWifiManagerFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiManager get() {
    // Each call reads the provider again and then casts the result. A result that is not a Context
    // throws ClassCastException before the module runs.
    return provideWifiManager((Context) contextProvider.get());
  }

  public static SdkModule_Companion_ProvideWifiManagerFactory create(Provider contextProvider) {
    return new SdkModule_Companion_ProvideWifiManagerFactory(contextProvider);
  }

  /**
   * Static so callers can skip the factory. The manager goes through Preconditions.checkNotNullFromProvides first.
   */
  public static WifiManager provideWifiManager(Context context) {
    WifiManager manager = SdkModule.Companion.provideWifiManager(context);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
