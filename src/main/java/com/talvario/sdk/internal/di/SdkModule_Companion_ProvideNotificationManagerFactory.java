/*
 * Dagger factory that gets a NotificationManager from
 * SdkModule.Companion.provideNotificationManager, using the Context its provider returns at each
 * get() call. create only stores the provider, and no Context is read until get() runs.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Preconditions;

public final class SdkModule_Companion_ProvideNotificationManagerFactory implements Factory {
  private final Provider contextProvider;

  public SdkModule_Companion_ProvideNotificationManagerFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    // A provider result that is not a Context fails the cast with ClassCastException before the
    // module is called.
    return provideNotificationManager((Context) contextProvider.get());
  }

  public static SdkModule_Companion_ProvideNotificationManagerFactory create(
      Provider contextProvider) {
    return new SdkModule_Companion_ProvideNotificationManagerFactory(contextProvider);
  }

  /**
   * Static so callers can skip the factory. The manager goes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static NotificationManager provideNotificationManager(Context context) {
    NotificationManager manager = SdkModule.Companion.provideNotificationManager(context);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
