/*
 * Supplies BgTripReceiverImpl objects, which need no dependencies, through one shared factory
 * instance.
 */
package com.talvario.sdk.internal.drivedetector;

import dagger.internal.Factory;

public final class BgTripReceiverImpl_Factory implements Factory {
  @Override
  public BgTripReceiverImpl get() {
    return newInstance();
  }

  public static BgTripReceiverImpl_Factory create() {
    return SingletonHolder.instance();
  }

  public static BgTripReceiverImpl newInstance() {
    return new BgTripReceiverImpl();
  }

  /**
   * Holds the single factory that create() returns. Calling get() on it still builds a new
   * receiver each time.
   */
  public abstract static class SingletonHolder {
    private static final BgTripReceiverImpl_Factory INSTANCE = new BgTripReceiverImpl_Factory();

    public static BgTripReceiverImpl_Factory instance() {
      return INSTANCE;
    }
  }
}
