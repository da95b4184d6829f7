package com.talvario.sdk.internal.di;

import android.content.Context;

import ec.a_2;

import f3.b_2;

import ld.l_2;

import pb.c_2;

/**
 * Holds only the context provider. The b_2 it returns is whatever the module yields for that
 * context on each call.
 */
public final class AndroidModule_Companion_ProvideLocalBroadcastManagerFactory implements c_2 {
  private final a_2 contextProvider;

  public AndroidModule_Companion_ProvideLocalBroadcastManagerFactory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public b_2 get() {
    return provideLocalBroadcastManager((Context) contextProvider.get());
  }

  public static AndroidModule_Companion_ProvideLocalBroadcastManagerFactory create(
      a_2 contextProvider) {
    return new AndroidModule_Companion_ProvideLocalBroadcastManagerFactory(contextProvider);
  }

  /**
   * Static entry point for a ready Context, which skips both the provider and its cast.
   */
  public static b_2 provideLocalBroadcastManager(Context context) {
    b_2 broadcastManager = AndroidModule.Companion.provideLocalBroadcastManager(context);
    l_2.j(broadcastManager);
    return broadcastManager;
  }
}
