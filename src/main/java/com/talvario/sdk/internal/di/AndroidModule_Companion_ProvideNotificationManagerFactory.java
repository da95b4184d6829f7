package com.talvario.sdk.internal.di;

import android.app.NotificationManager;
import android.content.Context;

import ec.a_2;

import ld.l_2;

import pb.c_2;

/**
 * Keeps no state beyond the provider, so one factory can serve any number of get calls.
 */
public final class AndroidModule_Companion_ProvideNotificationManagerFactory implements c_2 {
  private final a_2 contextProvider;

  public AndroidModule_Companion_ProvideNotificationManagerFactory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * A provider that yields a non-Context fails here with ClassCastException, because the a_2 field
   * type does not constrain it.
   */
  @Override
  public NotificationManager get() {
    return provideNotificationManager((Context) contextProvider.get());
  }

  public static AndroidModule_Companion_ProvideNotificationManagerFactory create(
      a_2 contextProvider) {
    return new AndroidModule_Companion_ProvideNotificationManagerFactory(contextProvider);
  }

  public static NotificationManager provideNotificationManager(Context context) {
    NotificationManager manager = AndroidModule.Companion.provideNotificationManager(context);
    l_2.j(manager);
    return manager;
  }
}
