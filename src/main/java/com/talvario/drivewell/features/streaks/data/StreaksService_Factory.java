/*
 * Supplies StreaksService objects to Dagger through one shared factory: create returns that shared
 * factory, and each get call builds a new StreaksService through newInstance.
 */
package com.talvario.drivewell.features.streaks.data;

import dagger.internal.Factory;

public final class StreaksService_Factory implements Factory {
  @Override
  public StreaksService get() {
    return newInstance();
  }

  public static StreaksService_Factory create() {
    return InstanceHolder.instance();
  }

  public static StreaksService newInstance() {
    return new StreaksService();
  }

  /**
   * The factory is created only when this holder class is first loaded, which happens on the first
   * create call.
   */
  public static final class InstanceHolder {
    private static final StreaksService_Factory INSTANCE = new StreaksService_Factory();

    private InstanceHolder() {
    }

    public static StreaksService_Factory instance() {
      return INSTANCE;
    }
  }
}
