package com.talvario.sdk.internal.di;

import android.content.Context;
import android.net.wifi.WifiManager;

import ec.a_2;

import ld.l_2;

import pb.c_2;

/**
 * Holds no manager. Whether repeated get calls share one depends only on the provider and the
 * module.
 */
public final class AndroidModule_Companion_ProvideWifiManagerFactory implements c_2 {
  private final a_2 contextProvider;

  public AndroidModule_Companion_ProvideWifiManagerFactory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiManager get() {
    return provideWifiManager((Context) contextProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the argument-free factories that hand out one
   * shared holder instance.
   */
  public static AndroidModule_Companion_ProvideWifiManagerFactory create(a_2 contextProvider) {
    return new AndroidModule_Companion_ProvideWifiManagerFactory(contextProvider);
  }

  public static WifiManager provideWifiManager(Context context) {
    WifiManager manager = AndroidModule.Companion.provideWifiManager(context);
    l_2.j(manager);
    return manager;
  }
}
