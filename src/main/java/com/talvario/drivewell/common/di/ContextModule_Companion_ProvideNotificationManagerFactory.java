/*
 * Supplies the NotificationManager system service to Dagger. get() takes a Context from
 * contextProvider and passes it to ContextModule.Companion.provideNotificationManager.
 */
package com.talvario.drivewell.common.di;

import android.app.NotificationManager;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ContextModule_Companion_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final Provider<Context> contextProvider;

  public ContextModule_Companion_ProvideNotificationManagerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    return provideNotificationManager(contextProvider.get());
  }

  public static ContextModule_Companion_ProvideNotificationManagerFactory create(
      Provider<Context> contextProvider) {
    return new ContextModule_Companion_ProvideNotificationManagerFactory(contextProvider);
  }

  /**
   * Fails with NullPointerException through checkNotNullFromProvides when the module returns null,
   * rather than letting a null manager be injected.
   */
  public static NotificationManager provideNotificationManager(Context context) {
    return Preconditions.checkNotNullFromProvides(ContextModule.Companion.provideNotificationManager(context));
  }
}
