/*
 * Supplies TagConnectionFlowImpl, which needs no dependencies. create() always returns one shared
 * factory kept in InstanceHolder, and each get() builds a new flow. The holder class delays
 * creating that shared factory until it is first used.
 */
package com.talvario.sdk.internal.tag;

import dagger.internal.Factory;

public final class TagConnectionFlowImpl_Factory implements Factory<TagConnectionFlowImpl> {
  @Override
  public TagConnectionFlowImpl get() {
    return newInstance();
  }

  public static TagConnectionFlowImpl_Factory create() {
    return InstanceHolder.instance();
  }

  public static TagConnectionFlowImpl newInstance() {
    return new TagConnectionFlowImpl();
  }

  public abstract static class InstanceHolder {
    private static final TagConnectionFlowImpl_Factory INSTANCE = new TagConnectionFlowImpl_Factory();

    public static TagConnectionFlowImpl_Factory instance() {
      return INSTANCE;
    }
  }
}
