/*
 * Builds UddMovementDetector objects from a UddCoordinator, a CoroutineScope and a third provider.
 * The first two are resolved in get() and passed as values. The third is passed as the Provider
 * itself, so when and how often it is resolved is left to the detector.
 */
package com.talvario.sdk.internal.udd.selector;

import com.talvario.sdk.internal.coordinate.udd.UddCoordinator;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class UddMovementDetector_Factory implements Factory {
  private final Provider coordinatorProvider;

  private final Provider coroutineScopeProvider;

  private final Provider extraProvider;

  public UddMovementDetector_Factory(Provider coordinatorProvider,
      Provider coroutineScopeProvider, Provider extraProvider) {
    this.coordinatorProvider = coordinatorProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.extraProvider = extraProvider;
  }

  public static UddMovementDetector_Factory create(Provider coordinatorProvider,
      Provider coroutineScopeProvider, Provider extraProvider) {
    return new UddMovementDetector_Factory(coordinatorProvider, coroutineScopeProvider, extraProvider);
  }

  public static UddMovementDetector newInstance(UddCoordinator coordinator,
      CoroutineScope coroutineScope, Provider extra) {
    return new UddMovementDetector(coordinator, coroutineScope, extra);
  }

  @Override
  public UddMovementDetector get() {
    // extraProvider is neither cast nor resolved here; the detector receives the same Provider
    // object that this factory was built with.
    return newInstance((UddCoordinator) coordinatorProvider.get(), (CoroutineScope) coroutineScopeProvider.get(), extraProvider);
  }
}
