package com.talvario.mobilesdk.crash.internal;

import dagger.internal.Factory;
/**
 * Every request returns a new CrashRetryConfiguration2. The factory itself is one shared instance
 * held by InstanceHolder.
 */
public final class EmptyStateProvider implements Factory {
  public static EmptyStateProvider create() {
    return InstanceHolder.getInstance();
  }

  public static CrashRetryConfiguration2 newState() {
    return new CrashRetryConfiguration2();
  }

  public final CrashRetryConfiguration2 getState() {
    return new CrashRetryConfiguration2();
  }

  @Override
  public Object get() {
    return newState();
  }

  public static final class InstanceHolder {
    private static final EmptyStateProvider INSTANCE = new EmptyStateProvider();

    private InstanceHolder() {
    }

    public static EmptyStateProvider getInstance() {
      return INSTANCE;
    }
  }
}
