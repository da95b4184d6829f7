/*
 * Supplies DiscountServiceHandler objects to Dagger through one shared factory. Each get call
 * builds a fresh handler with the no-argument constructor, so callers never share a handler.
 */
package com.talvario.drivewell.features.discount.data.service;

import dagger.internal.Factory;

public final class DiscountServiceHandler_Factory implements Factory<DiscountServiceHandler> {
  @Override
  public DiscountServiceHandler get() {
    return newInstance();
  }

  public static DiscountServiceHandler_Factory create() {
    // The JVM initializes the holder class on first use, so the single factory instance is created
    // lazily without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static DiscountServiceHandler newInstance() {
    return new DiscountServiceHandler();
  }

  public static final class InstanceHolder {
    private static final DiscountServiceHandler_Factory INSTANCE = new DiscountServiceHandler_Factory();

    private InstanceHolder() {
    }
  }
}
