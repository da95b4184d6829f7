/*
 * Supplies CmtPushDispatcherAdapter instances for dependency injection with no dependencies.
 * create returns one shared factory held in InstanceHolder, while get() and newInstance build a
 * new adapter on each call.
 */
package com.talvario.sdk.internal.crash.adapters.push;

import dagger.internal.Factory;

public final class CmtPushDispatcherAdapter_Factory implements Factory<CmtPushDispatcherAdapter> {
  @Override
  public CmtPushDispatcherAdapter get() {
    return newInstance();
  }

  public static CmtPushDispatcherAdapter_Factory create() {
    return CmtPushDispatcherAdapter_Factory.InstanceHolder.instance();
  }

  public static CmtPushDispatcherAdapter newInstance() {
    return new CmtPushDispatcherAdapter();
  }

  /**
   * The JVM initializes INSTANCE when InstanceHolder is first used, so every create() call returns
   * the same factory object.
   */
  public abstract static class InstanceHolder {
    private static final CmtPushDispatcherAdapter_Factory INSTANCE = new CmtPushDispatcherAdapter_Factory();

    public static CmtPushDispatcherAdapter_Factory instance() {
      return INSTANCE;
    }
  }
}
