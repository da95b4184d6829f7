/*
 * Supplies AppImportanceInfoImpl, which needs no dependencies: create returns one shared factory
 * held by a nested holder class and built on its first access, while get and newInstance each
 * build a new instance.
 */
package com.talvario.mobilesdk.appstate.internal.appimportance;

import dagger.internal.Factory;
public final class AppImportanceInfoImpl_Factory implements Factory {
  @Override
  public AppImportanceInfoImpl get() {
    return newInstance();
  }

  public static AppImportanceInfoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppImportanceInfoImpl newInstance() {
    return new AppImportanceInfoImpl();
  }

  public static final class InstanceHolder {
    private static final AppImportanceInfoImpl_Factory INSTANCE = new AppImportanceInfoImpl_Factory();

    private InstanceHolder() {}
  }
}
