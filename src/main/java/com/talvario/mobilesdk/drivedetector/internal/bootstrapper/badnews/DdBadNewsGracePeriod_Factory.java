/*
 * Stateless Dagger factory for DdBadNewsGracePeriod: create() always returns one shared factory,
 * while get() and newInstance() build a new object on every call.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.badnews;

import dagger.internal.Factory;
public final class DdBadNewsGracePeriod_Factory implements Factory<DdBadNewsGracePeriod> {
  @Override
  public DdBadNewsGracePeriod get() {
    return newInstance();
  }

  public static DdBadNewsGracePeriod_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DdBadNewsGracePeriod newInstance() {
    return new DdBadNewsGracePeriod();
  }

  public static final class InstanceHolder {
    /**
     * Built the first time the holder class is initialized, which happens on the first create()
     * call.
     */
    private static final DdBadNewsGracePeriod_Factory INSTANCE = new DdBadNewsGracePeriod_Factory();

    private InstanceHolder() {}
  }
}
