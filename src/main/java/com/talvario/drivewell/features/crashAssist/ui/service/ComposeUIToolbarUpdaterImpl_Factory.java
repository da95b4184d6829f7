/*
 * Dagger factory for ComposeUIToolbarUpdaterImpl, which needs no dependencies. create returns one
 * shared factory, while each get or newInstance call builds a new updater with its own channel.
 */
package com.talvario.drivewell.features.crashAssist.ui.service;

import dagger.internal.Factory;

public final class ComposeUIToolbarUpdaterImpl_Factory implements Factory<ComposeUIToolbarUpdaterImpl> {
  @Override
  public ComposeUIToolbarUpdaterImpl get() {
    return newInstance();
  }

  public static ComposeUIToolbarUpdaterImpl_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static ComposeUIToolbarUpdaterImpl newInstance() {
    return new ComposeUIToolbarUpdaterImpl();
  }

  /**
   * Initialized by the JVM on first access, so the factory singleton is built once.
   */
  public static final class InstanceHolder {
    private static final ComposeUIToolbarUpdaterImpl_Factory INSTANCE = new ComposeUIToolbarUpdaterImpl_Factory();

    private InstanceHolder() {
    }

    public static ComposeUIToolbarUpdaterImpl_Factory getInstance() {
      return INSTANCE;
    }
  }
}
