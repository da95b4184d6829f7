/*
 * Supplies TrendsService objects to Dagger through one shared factory: create returns that shared
 * factory, and each get call builds a new TrendsService through newInstance.
 */
package com.talvario.drivewell.features.trends.data.service;

import dagger.internal.Factory;

public final class TrendsService_Factory implements Factory {
  @Override
  public TrendsService get() {
    return newInstance();
  }

  public static TrendsService_Factory create() {
    return InstanceHolder.instance();
  }

  public static TrendsService newInstance() {
    return new TrendsService();
  }

  /**
   * The factory instance is built only when this holder class is first loaded, which happens on
   * the first create call.
   */
  public static final class InstanceHolder {
    private static final TrendsService_Factory INSTANCE = new TrendsService_Factory();

    private InstanceHolder() {
    }

    public static TrendsService_Factory instance() {
      return INSTANCE;
    }
  }
}
