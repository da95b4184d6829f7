/*
 * Builds PermissionManagerImpl objects for Dagger from a RequiredPermissionManager and a
 * PermissionChecker. get() draws one value from each provider and passes both to newInstance,
 * which invokes the constructor. create() only wraps the two providers, so no dependency is
 * resolved until get() is called.
 */
package com.talvario.mobilesdk.permission.internal;

import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker;
import com.talvario.mobilesdk.permission.tminternal.RequiredPermissionManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PermissionManagerImpl_Factory implements Factory<PermissionManagerImpl> {
  private final Provider<RequiredPermissionManager> requiredPermissionManagerProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  public PermissionManagerImpl_Factory(
      Provider<RequiredPermissionManager> requiredPermissionManagerProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    this.requiredPermissionManagerProvider = requiredPermissionManagerProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  @Override
  public PermissionManagerImpl get() {
    // The required permission manager is resolved first and then the checker, following Java's
    // left-to-right argument order. Each call yields a new PermissionManagerImpl.
    return newInstance(requiredPermissionManagerProvider.get(), permissionCheckerProvider.get());
  }

  public static PermissionManagerImpl_Factory create(
      Provider<RequiredPermissionManager> requiredPermissionManagerProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    return new PermissionManagerImpl_Factory(requiredPermissionManagerProvider, permissionCheckerProvider);
  }

  public static PermissionManagerImpl newInstance(
      RequiredPermissionManager requiredPermissionManager, PermissionChecker permissionChecker) {
    return new PermissionManagerImpl(requiredPermissionManager, permissionChecker);
  }
}
