/*
 * Hands out DebugInfoSinkImpl objects through Dagger's Factory interface. The sink needs no
 * dependencies, so one shared factory is enough.
 */
package com.talvario.mobilesdk.commonapi.internal.debuginfo;

import dagger.internal.Factory;
public final class DebugInfoSinkImpl_Factory implements Factory {
  public static DebugInfoSinkImpl_Factory create() {
    return DebugInfoSinkImpl_Factory.InstanceHolder.INSTANCE;
  }

  public static DebugInfoSinkImpl newInstance() {
    return new DebugInfoSinkImpl();
  }

  @Override
  public DebugInfoSinkImpl get() {
    // Each call builds a new sink, and no instance is cached here.
    return newInstance();
  }

  public static final class InstanceHolder {
    private static final DebugInfoSinkImpl_Factory INSTANCE = new DebugInfoSinkImpl_Factory();

    private InstanceHolder() {}
  }
}
