package com.talvario.sdk.internal.di;

import K4.c_2;

import Y4.a_2;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.google.gson.internal.l_2;

/**
 * Each get() resolves the context and asks SdkModule.Companion for the WifiManager. Nothing is
 * cached here.
 */
public final class SdkModule_Companion_ProvideWifiManagerFactory implements c_2 {
  private final a_2 contextProvider;

  public SdkModule_Companion_ProvideWifiManagerFactory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiManager get() {
    return provideWifiManager((Context) contextProvider.get());
  }

  public static SdkModule_Companion_ProvideWifiManagerFactory create(a_2 contextProvider) {
    return new SdkModule_Companion_ProvideWifiManagerFactory(contextProvider);
  }

  /**
   * Static so callers can skip the factory. The manager goes through l_2.R first.
   */
  public static WifiManager provideWifiManager(Context context) {
    WifiManager manager = SdkModule.Companion.provideWifiManager(context);
    l_2.R(manager);
    return manager;
  }
}
