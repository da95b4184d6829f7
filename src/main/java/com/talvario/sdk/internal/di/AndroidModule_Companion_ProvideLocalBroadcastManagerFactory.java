/*
 * Feeds a LocalBroadcastManager into the Dagger graph. get casts the provider's value to Context
 * and passes it to provideLocalBroadcastManager, which calls the module and verifies that the
 * result is not null.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import javax.inject.Provider;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

/**
 * Holds only the context provider. The LocalBroadcastManager it returns is whatever the module yields for that
 * context on each call.
 */
public final class AndroidModule_Companion_ProvideLocalBroadcastManagerFactory implements Factory {
  private final Provider contextProvider;

  public AndroidModule_Companion_ProvideLocalBroadcastManagerFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalBroadcastManager get() {
    // A provider that yields something other than a Context fails at this cast with
    // ClassCastException.
    return provideLocalBroadcastManager((Context) contextProvider.get());
  }

  public static AndroidModule_Companion_ProvideLocalBroadcastManagerFactory create(
      Provider contextProvider) {
    return new AndroidModule_Companion_ProvideLocalBroadcastManagerFactory(contextProvider);
  }

  /**
   * A static entry point that needs no factory instance. A null from the module ends in
   * NullPointerException from Preconditions.checkNotNullFromProvides.
   */
  public static LocalBroadcastManager provideLocalBroadcastManager(Context context) {
    LocalBroadcastManager broadcastManager = AndroidModule.Companion.provideLocalBroadcastManager(context);
    Preconditions.checkNotNullFromProvides(broadcastManager);
    return broadcastManager;
  }
}
