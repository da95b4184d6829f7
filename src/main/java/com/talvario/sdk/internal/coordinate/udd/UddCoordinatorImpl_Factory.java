/*
 * Builds UddCoordinatorImpl instances for dependency injection from a single raw, untyped
 * Provider. create and the constructor only store that Provider, and every get() passes the same
 * stored Provider to newInstance.
 */
package com.talvario.sdk.internal.coordinate.udd;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UddCoordinatorImpl_Factory implements Factory {
  private final Provider dependencyProvider;

  public UddCoordinatorImpl_Factory(Provider dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static UddCoordinatorImpl_Factory create(
      Provider dependencyProvider) {
    return new UddCoordinatorImpl_Factory(dependencyProvider);
  }

  // The provider itself is handed to the coordinator, not a value obtained from it.
  public static UddCoordinatorImpl newInstance(Provider dependencyProvider) {
    return new UddCoordinatorImpl(dependencyProvider);
  }

  @Override
  public UddCoordinatorImpl get() {
    return newInstance(dependencyProvider);
  }
}
