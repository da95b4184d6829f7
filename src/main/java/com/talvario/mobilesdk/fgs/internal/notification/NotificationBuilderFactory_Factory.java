/*
 * Builds NotificationBuilderFactory objects for Dagger from three providers: a Context, a
 * PackageManager and a NotificationManager. Each get() call fetches one value from every provider
 * and passes them to newInstance, which invokes the constructor, so every call returns a new
 * NotificationBuilderFactory.
 */
package com.talvario.mobilesdk.fgs.internal.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NotificationBuilderFactory_Factory implements Factory<NotificationBuilderFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public NotificationBuilderFactory_Factory(Provider<Context> contextProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.contextProvider = contextProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public NotificationBuilderFactory get() {
    // Providers are asked in the order context, package manager, notification manager. If one
    // throws, the later ones are not called and nothing is constructed.
    return newInstance(contextProvider.get(), packageManagerProvider.get(), notificationManagerProvider.get());
  }

  public static NotificationBuilderFactory_Factory create(Provider<Context> contextProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new NotificationBuilderFactory_Factory(contextProvider, packageManagerProvider, notificationManagerProvider);
  }

  /**
   * Direct path for callers that already hold all three values, skipping the providers.
   */
  public static NotificationBuilderFactory newInstance(Context context,
      PackageManager packageManager, NotificationManager notificationManager) {
    return new NotificationBuilderFactory(context, packageManager, notificationManager);
  }
}
