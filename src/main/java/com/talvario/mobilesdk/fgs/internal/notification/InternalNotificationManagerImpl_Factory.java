/*
 * Creates InternalNotificationManagerImpl objects for Dagger from seven providers: an Android
 * Context and NotificationManager, the notification configuration factory, the notification
 * builder factory, a BuildVersion, an FgsTypeGetter and the CmtFgs.Configuration. get() resolves
 * every provider and forwards the values to newInstance, which calls the constructor with them in
 * the same order. create() does nothing beyond calling the public constructor. newInstance lets
 * code that already holds the seven values build a manager without any providers.
 */
package com.talvario.mobilesdk.fgs.internal.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion;
import com.talvario.mobilesdk.fgs.internal.FgsTypeGetter;
import com.talvario.mobilesdk.fgs.tminternal.CmtFgs;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class InternalNotificationManagerImpl_Factory implements Factory<InternalNotificationManagerImpl> {
  private final Provider<Context> contextProvider;

  /**
   * The configuration factory's own Dagger factory in this package also takes a
   * CmtFgs.Configuration, and configProvider below passes that configuration type straight to the
   * manager as well.
   */
  private final Provider<InternalNotificationConfigurationFactory> internalNotificationConfigurationFactoryProvider;

  private final Provider<NotificationBuilderFactory> notificationBuilderFactoryProvider;

  private final Provider<BuildVersion> buildVersionProvider;

  private final Provider<FgsTypeGetter> fgsTypeGetterProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<CmtFgs.Configuration> configProvider;

  /**
   * Only stores the providers and never calls them. No dependency is resolved until get() runs, so
   * building this factory does not create a Context, NotificationManager or any other value.
   */
  public InternalNotificationManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<InternalNotificationConfigurationFactory> internalNotificationConfigurationFactoryProvider,
      Provider<NotificationBuilderFactory> notificationBuilderFactoryProvider,
      Provider<BuildVersion> buildVersionProvider,
      Provider<FgsTypeGetter> fgsTypeGetterProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<CmtFgs.Configuration> configProvider) {
    this.contextProvider = contextProvider;
    this.internalNotificationConfigurationFactoryProvider = internalNotificationConfigurationFactoryProvider;
    this.notificationBuilderFactoryProvider = notificationBuilderFactoryProvider;
    this.buildVersionProvider = buildVersionProvider;
    this.fgsTypeGetterProvider = fgsTypeGetterProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public InternalNotificationManagerImpl get() {
    // Arguments are evaluated left to right, so the Context provider is called first and the
    // configuration provider last. If any provider throws, the later ones are not asked and the
    // constructor does not run. Each call builds a new manager.
    return newInstance(contextProvider.get(), internalNotificationConfigurationFactoryProvider.get(), notificationBuilderFactoryProvider.get(), buildVersionProvider.get(), fgsTypeGetterProvider.get(), notificationManagerProvider.get(), configProvider.get());
  }

  public static InternalNotificationManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<InternalNotificationConfigurationFactory> internalNotificationConfigurationFactoryProvider,
      Provider<NotificationBuilderFactory> notificationBuilderFactoryProvider,
      Provider<BuildVersion> buildVersionProvider, Provider<FgsTypeGetter> fgsTypeGetterProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<CmtFgs.Configuration> configProvider) {
    return new InternalNotificationManagerImpl_Factory(contextProvider, internalNotificationConfigurationFactoryProvider, notificationBuilderFactoryProvider, buildVersionProvider, fgsTypeGetterProvider, notificationManagerProvider, configProvider);
  }

  /**
   * Takes already-resolved values and calls the constructor directly, in the same parameter order
   * that get() uses, with no provider involved.
   */
  public static InternalNotificationManagerImpl newInstance(Context context,
      InternalNotificationConfigurationFactory internalNotificationConfigurationFactory,
      NotificationBuilderFactory notificationBuilderFactory, BuildVersion buildVersion,
      FgsTypeGetter fgsTypeGetter, NotificationManager notificationManager,
      CmtFgs.Configuration config) {
    return new InternalNotificationManagerImpl(context, internalNotificationConfigurationFactory, notificationBuilderFactory, buildVersion, fgsTypeGetter, notificationManager, config);
  }
}
