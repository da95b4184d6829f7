/*
 * Dagger factory that passes a Context, read from its provider on each get(), to
 * SdkModule.Companion.provideLocalBroadcastManager and returns the b_2 object it produces. create
 * keeps the provider unread until get() is called.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;

import S0.b_2;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Preconditions;

public final class SdkModule_Companion_ProvideLocalBroadcastManagerFactory implements Factory {
  private final Provider contextProvider;

  public SdkModule_Companion_ProvideLocalBroadcastManagerFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public b_2 get() {
    return provideLocalBroadcastManager((Context) contextProvider.get());
  }

  public static SdkModule_Companion_ProvideLocalBroadcastManagerFactory create(
      Provider contextProvider) {
    return new SdkModule_Companion_ProvideLocalBroadcastManagerFactory(contextProvider);
  }

  /**
   * Static so callers can skip the factory. The result goes through Preconditions.checkNotNullFromProvides first.
   */
  public static b_2 provideLocalBroadcastManager(Context context) {
    b_2 broadcastManager = SdkModule.Companion.provideLocalBroadcastManager(context);
    // A null result throws NullPointerException here, so callers of get() and of this static
    // method never receive null.
    Preconditions.checkNotNullFromProvides(broadcastManager);
    return broadcastManager;
  }
}
