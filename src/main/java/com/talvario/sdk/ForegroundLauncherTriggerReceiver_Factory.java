/*
 * Dagger factory for ForegroundLauncherTriggerReceiver, which needs no dependencies. create()
 * always returns one shared factory, and get() builds a new receiver on each call.
 */
package com.talvario.sdk;

import dagger.internal.Factory;

public final class ForegroundLauncherTriggerReceiver_Factory implements Factory {
  @Override
  public ForegroundLauncherTriggerReceiver get() {
    return newInstance();
  }

  public static ForegroundLauncherTriggerReceiver_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static ForegroundLauncherTriggerReceiver newInstance() {
    return new ForegroundLauncherTriggerReceiver();
  }

  /**
   * Holder idiom: INSTANCE is created when the holder class is first initialized, and because the
   * class is abstract it is never instantiated itself.
   */
  public abstract static class InstanceHolder {
    private static final ForegroundLauncherTriggerReceiver_Factory INSTANCE = new ForegroundLauncherTriggerReceiver_Factory();

    public static ForegroundLauncherTriggerReceiver_Factory getInstance() {
      return INSTANCE;
    }
  }
}
