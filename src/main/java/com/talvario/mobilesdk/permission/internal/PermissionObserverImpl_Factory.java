/*
 * Creates PermissionObserverImpl objects for Dagger. Each get() reads a PermissionManager from the
 * provider and, through newInstance, builds a new observer around it.
 */
package com.talvario.mobilesdk.permission.internal;

import com.talvario.mobilesdk.permission.tminternal.PermissionManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PermissionObserverImpl_Factory implements Factory<PermissionObserverImpl> {
  private final Provider<PermissionManager> permissionManagerProvider;

  public PermissionObserverImpl_Factory(Provider<PermissionManager> permissionManagerProvider) {
    this.permissionManagerProvider = permissionManagerProvider;
  }

  @Override
  public PermissionObserverImpl get() {
    // The manager is resolved on every call, so whichever PermissionManager binding is active
    // supplies the value.
    return newInstance(permissionManagerProvider.get());
  }

  public static PermissionObserverImpl_Factory create(
      Provider<PermissionManager> permissionManagerProvider) {
    return new PermissionObserverImpl_Factory(permissionManagerProvider);
  }

  public static PermissionObserverImpl newInstance(PermissionManager permissionManager) {
    return new PermissionObserverImpl(permissionManager);
  }
}
