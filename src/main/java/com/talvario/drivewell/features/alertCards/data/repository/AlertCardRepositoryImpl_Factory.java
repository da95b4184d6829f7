/*
 * Builds AlertCardRepositoryImpl, which takes no dependencies, so one stateless factory instance
 * is shared through InstanceHolder. get still creates a new repository on each call.
 */
package com.talvario.drivewell.features.alertCards.data.repository;

import dagger.internal.Factory;

public final class AlertCardRepositoryImpl_Factory implements Factory<AlertCardRepositoryImpl> {
  @Override
  public AlertCardRepositoryImpl get() {
    return newInstance();
  }

  public static AlertCardRepositoryImpl_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static AlertCardRepositoryImpl newInstance() {
    return new AlertCardRepositoryImpl();
  }

  /**
   * The holder class delays creating INSTANCE until getInstance is first called, relying on JVM
   * class initialization.
   */
  public static final class InstanceHolder {
    private static final AlertCardRepositoryImpl_Factory INSTANCE = new AlertCardRepositoryImpl_Factory();

    private InstanceHolder() {}

    public static AlertCardRepositoryImpl_Factory getInstance() {
      return INSTANCE;
    }
  }
}
