/*
 * Builds PermissionWatcherImpl objects for Dagger from a PermissionManager and a
 * PermissionChecker, the same checker type that the PermissionManagerImpl factory uses. get()
 * resolves both providers and calls newInstance, which runs the constructor, so every call yields
 * a separate watcher.
 */
package com.talvario.mobilesdk.permission.internal;

import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker;
import com.talvario.mobilesdk.permission.tminternal.PermissionManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PermissionWatcherImpl_Factory implements Factory<PermissionWatcherImpl> {
  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  public PermissionWatcherImpl_Factory(Provider<PermissionManager> permissionManagerProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    this.permissionManagerProvider = permissionManagerProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  @Override
  public PermissionWatcherImpl get() {
    // The manager is fetched before the checker. An exception from either provider stops the call
    // before the constructor runs.
    return newInstance(permissionManagerProvider.get(), permissionCheckerProvider.get());
  }

  public static PermissionWatcherImpl_Factory create(
      Provider<PermissionManager> permissionManagerProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    return new PermissionWatcherImpl_Factory(permissionManagerProvider, permissionCheckerProvider);
  }

  /**
   * Lets code that already holds both values build a watcher without any providers.
   */
  public static PermissionWatcherImpl newInstance(PermissionManager permissionManager,
      PermissionChecker permissionChecker) {
    return new PermissionWatcherImpl(permissionManager, permissionChecker);
  }
}
