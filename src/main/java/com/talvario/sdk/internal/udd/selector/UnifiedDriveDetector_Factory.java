/*
 * Constructs UnifiedDriveDetector objects for Dagger, taking a UddCoordinator and a CoroutineScope
 * from providers resolved in get() and handing the third provider through unresolved. Each get()
 * call builds a new detector, and every detector built by one factory shares the same
 * extraProvider object.
 */
package com.talvario.sdk.internal.udd.selector;

import com.talvario.sdk.internal.coordinate.udd.UddCoordinator;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class UnifiedDriveDetector_Factory implements Factory {
  private final Provider coordinatorProvider;

  private final Provider coroutineScopeProvider;

  private final Provider extraProvider;

  public UnifiedDriveDetector_Factory(Provider coordinatorProvider,
      Provider coroutineScopeProvider, Provider extraProvider) {
    this.coordinatorProvider = coordinatorProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.extraProvider = extraProvider;
  }

  public static UnifiedDriveDetector_Factory create(Provider coordinatorProvider,
      Provider coroutineScopeProvider, Provider extraProvider) {
    return new UnifiedDriveDetector_Factory(coordinatorProvider, coroutineScopeProvider, extraProvider);
  }

  public static UnifiedDriveDetector newInstance(UddCoordinator coordinator,
      CoroutineScope coroutineScope, Provider extra) {
    // The extra parameter is a Provider rather than a value, which is why get() passes the field
    // as it is instead of calling get() on it.
    return new UnifiedDriveDetector(coordinator, coroutineScope, extra);
  }

  @Override
  public UnifiedDriveDetector get() {
    return newInstance((UddCoordinator) coordinatorProvider.get(), (CoroutineScope) coroutineScopeProvider.get(), extraProvider);
  }
}
