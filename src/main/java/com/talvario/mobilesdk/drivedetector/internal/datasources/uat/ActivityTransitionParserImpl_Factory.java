/*
 * Supplies ActivityTransitionParserImpl objects through one shared factory object. The parser
 * needs no dependencies, so each get simply builds a new one.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.uat;

import dagger.internal.Factory;

public final class ActivityTransitionParserImpl_Factory implements Factory<ActivityTransitionParserImpl> {
  @Override
  public ActivityTransitionParserImpl get() {
    return newInstance();
  }

  public static ActivityTransitionParserImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActivityTransitionParserImpl newInstance() {
    return new ActivityTransitionParserImpl();
  }

  /**
   * Holder class, so INSTANCE is created once, when create first touches it, under the JVM's
   * class-initialization lock.
   */
  public static final class InstanceHolder {
    private static final ActivityTransitionParserImpl_Factory INSTANCE = new ActivityTransitionParserImpl_Factory();

    private InstanceHolder() {}
  }
}
