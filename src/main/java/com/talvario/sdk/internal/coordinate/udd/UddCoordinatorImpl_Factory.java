package com.talvario.sdk.internal.coordinate.udd;

import ec.a_2;

import pb.c_2;

public final class UddCoordinatorImpl_Factory implements c_2 {
  private final a_2 dependencyProvider;

  public UddCoordinatorImpl_Factory(a_2 dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static UddCoordinatorImpl_Factory create(
      a_2 dependencyProvider) {
    return new UddCoordinatorImpl_Factory(dependencyProvider);
  }

  // The provider itself is handed to the coordinator, not a value obtained from it.
  public static UddCoordinatorImpl newInstance(a_2 dependencyProvider) {
    return new UddCoordinatorImpl(dependencyProvider);
  }

  @Override
  public UddCoordinatorImpl get() {
    // Each get() builds a new coordinator, and every one of them receives the same
    // dependencyProvider object.
    return newInstance(dependencyProvider);
  }
}
