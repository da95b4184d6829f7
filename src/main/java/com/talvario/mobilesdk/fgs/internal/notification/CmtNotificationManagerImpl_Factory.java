/*
 * Builds CmtNotificationManagerImpl objects for Dagger. The instance keeps one Provider for each
 * constructor argument. get() resolves both through those providers and hands them to newInstance,
 * which calls the constructor. Because newInstance always invokes new, each get() call returns a
 * distinct CmtNotificationManagerImpl.
 */
package com.talvario.mobilesdk.fgs.internal.notification;

import com.talvario.mobilesdk.drivedetector.util.tminternal.dispatchers.Dispatchers;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CmtNotificationManagerImpl_Factory implements Factory<CmtNotificationManagerImpl> {
  private final Provider<InternalNotificationManager> internalNotificationManagerProvider;

  private final Provider<Dispatchers> dispatchersProvider;

  public CmtNotificationManagerImpl_Factory(
      Provider<InternalNotificationManager> internalNotificationManagerProvider,
      Provider<Dispatchers> dispatchersProvider) {
    this.internalNotificationManagerProvider = internalNotificationManagerProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public CmtNotificationManagerImpl get() {
    // Java evaluates arguments left to right, so the notification manager provider is asked before
    // the dispatchers provider. An exception from either one propagates, and no object is built.
    return newInstance(internalNotificationManagerProvider.get(), dispatchersProvider.get());
  }

  public static CmtNotificationManagerImpl_Factory create(
      Provider<InternalNotificationManager> internalNotificationManagerProvider,
      Provider<Dispatchers> dispatchersProvider) {
    return new CmtNotificationManagerImpl_Factory(internalNotificationManagerProvider, dispatchersProvider);
  }

  public static CmtNotificationManagerImpl newInstance(
      InternalNotificationManager internalNotificationManager, Dispatchers dispatchers) {
    return new CmtNotificationManagerImpl(internalNotificationManager, dispatchers);
  }
}
