package com.talvario.sdk.internal.di;

import K4.c_2;

import Y4.a_2;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.internal.l_2;

/**
 * Each get() resolves the context again and asks SdkModule.Companion for the ConnectivityManager.
 * This factory does no caching.
 */
public final class SdkModule_Companion_ProvideConnectivityManagerFactory implements c_2 {
  private final a_2 contextProvider;

  public SdkModule_Companion_ProvideConnectivityManagerFactory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager((Context) contextProvider.get());
  }

  public static SdkModule_Companion_ProvideConnectivityManagerFactory create(
      a_2 contextProvider) {
    return new SdkModule_Companion_ProvideConnectivityManagerFactory(contextProvider);
  }

  /**
   * Static so callers can skip the factory. The manager goes through l_2.R before it is returned.
   */
  public static ConnectivityManager provideConnectivityManager(Context context) {
    ConnectivityManager manager = SdkModule.Companion.provideConnectivityManager(context);
    l_2.R(manager);
    return manager;
  }
}
