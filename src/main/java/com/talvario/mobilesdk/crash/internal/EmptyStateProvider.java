/*
 * Dagger factory with no inputs whose static newState(), instance getState() and get() all
 * construct an UnlimitedRetryConfiguration with its no-argument constructor.
 */
package com.talvario.mobilesdk.crash.internal;

import dagger.internal.Factory;
/**
 * Every request returns a new UnlimitedRetryConfiguration. The factory itself is one shared instance
 * held by InstanceHolder.
 */
public final class EmptyStateProvider implements Factory {
  public static EmptyStateProvider create() {
    return InstanceHolder.getInstance();
  }

  public static UnlimitedRetryConfiguration newState() {
    return new UnlimitedRetryConfiguration();
  }

  public final UnlimitedRetryConfiguration getState() {
    return new UnlimitedRetryConfiguration();
  }

  @Override
  public Object get() {
    return newState();
  }

  /**
   * Lazy holder: the JVM creates INSTANCE once, on first access to InstanceHolder, so create()
   * always returns that same factory.
   */
  public static final class InstanceHolder {
    private static final EmptyStateProvider INSTANCE = new EmptyStateProvider();

    private InstanceHolder() {
    }

    public static EmptyStateProvider getInstance() {
      return INSTANCE;
    }
  }
}
