/*
 * Supplies the WifiManager. get resolves a Context from the stored provider and passes it to
 * provideWifiManager, which delegates to the module.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;
import android.net.wifi.WifiManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AndroidModule_Companion_ProvideWifiManagerFactory implements Factory {
  private final Provider contextProvider;

  public AndroidModule_Companion_ProvideWifiManagerFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiManager get() {
    return provideWifiManager((Context) contextProvider.get());
  }

  public static AndroidModule_Companion_ProvideWifiManagerFactory create(Provider contextProvider) {
    return new AndroidModule_Companion_ProvideWifiManagerFactory(contextProvider);
  }

  /**
   * Static, so it can be called with a Context directly. Preconditions.checkNotNullFromProvides
   * throws NullPointerException when the module yields null, so callers never receive null.
   */
  public static WifiManager provideWifiManager(Context context) {
    WifiManager manager = AndroidModule.Companion.provideWifiManager(context);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
