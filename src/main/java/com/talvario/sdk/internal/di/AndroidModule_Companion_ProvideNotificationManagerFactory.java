/*
 * Provides the NotificationManager. get resolves a Context and passes it to
 * provideNotificationManager, which obtains the manager from the module. If the module returns
 * null, Preconditions.checkNotNullFromProvides throws NullPointerException.
 */
package com.talvario.sdk.internal.di;

import android.app.NotificationManager;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AndroidModule_Companion_ProvideNotificationManagerFactory implements Factory {
  private final Provider contextProvider;

  public AndroidModule_Companion_ProvideNotificationManagerFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * A provider that yields a non-Context fails here with ClassCastException, because the Provider field
   * type does not constrain it.
   */
  @Override
  public NotificationManager get() {
    return provideNotificationManager((Context) contextProvider.get());
  }

  /**
   * Stores the provider only. The Context is requested on every get call, never at creation.
   */
  public static AndroidModule_Companion_ProvideNotificationManagerFactory create(
      Provider contextProvider) {
    return new AndroidModule_Companion_ProvideNotificationManagerFactory(contextProvider);
  }

  /**
   * Static, so the same lookup works without a factory instance.
   */
  public static NotificationManager provideNotificationManager(Context context) {
    NotificationManager manager = AndroidModule.Companion.provideNotificationManager(context);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
