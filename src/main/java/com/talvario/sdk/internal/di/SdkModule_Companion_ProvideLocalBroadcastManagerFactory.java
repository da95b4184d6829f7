package com.talvario.sdk.internal.di;

import K4.c_2;

import S0.b_2;

import Y4.a_2;

import android.content.Context;

import com.google.gson.internal.l_2;

/**
 * Returns the b_2 that SdkModule.Companion builds from the context. Each get() resolves the
 * context again, and nothing is cached here.
 */
public final class SdkModule_Companion_ProvideLocalBroadcastManagerFactory implements c_2 {
  private final a_2 contextProvider;

  public SdkModule_Companion_ProvideLocalBroadcastManagerFactory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public b_2 get() {
    return provideLocalBroadcastManager((Context) contextProvider.get());
  }

  public static SdkModule_Companion_ProvideLocalBroadcastManagerFactory create(
      a_2 contextProvider) {
    return new SdkModule_Companion_ProvideLocalBroadcastManagerFactory(contextProvider);
  }

  /**
   * Static so callers can skip the factory. The result goes through l_2.R first.
   */
  public static b_2 provideLocalBroadcastManager(Context context) {
    b_2 broadcastManager = SdkModule.Companion.provideLocalBroadcastManager(context);
    l_2.R(broadcastManager);
    return broadcastManager;
  }
}
