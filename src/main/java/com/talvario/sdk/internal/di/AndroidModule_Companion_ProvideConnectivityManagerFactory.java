package com.talvario.sdk.internal.di;

import android.content.Context;
import android.net.ConnectivityManager;

import ec.a_2;

import ld.l_2;

import pb.c_2;

/**
 * Holds only the context provider and never stores the manager, so repeated get calls repeat the
 * module lookup.
 */
public final class AndroidModule_Companion_ProvideConnectivityManagerFactory implements c_2 {
  private final a_2 contextProvider;

  public AndroidModule_Companion_ProvideConnectivityManagerFactory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager((Context) contextProvider.get());
  }

  public static AndroidModule_Companion_ProvideConnectivityManagerFactory create(
      a_2 contextProvider) {
    return new AndroidModule_Companion_ProvideConnectivityManagerFactory(contextProvider);
  }

  /**
   * Can be used without a factory instance. It returns the same reference the module produced,
   * after l_2.j.
   */
  public static ConnectivityManager provideConnectivityManager(Context context) {
    ConnectivityManager manager = AndroidModule.Companion.provideConnectivityManager(context);
    l_2.j(manager);
    return manager;
  }
}
