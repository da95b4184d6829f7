/*
 * Hands out ProcessExitDetailProviderUnavailableImpl, which needs no dependencies. create()
 * returns one shared, stateless factory held in InstanceHolder, while each get() or newInstance()
 * constructs a new object.
 */
package com.talvario.mobilesdk.drivedetector.internal.environment.lastprocessexit;

import dagger.internal.Factory;
public final class ProcessExitDetailProviderUnavailableImpl_Factory implements Factory<ProcessExitDetailProviderUnavailableImpl> {
  public static ProcessExitDetailProviderUnavailableImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProcessExitDetailProviderUnavailableImpl newInstance() {
    return new ProcessExitDetailProviderUnavailableImpl();
  }

  @Override
  public ProcessExitDetailProviderUnavailableImpl get() {
    return newInstance();
  }

  /**
   * The JVM's class-loading rules initialize this holder on first access, so the singleton needs
   * no locking.
   */
  public static final class InstanceHolder {
    private static final ProcessExitDetailProviderUnavailableImpl_Factory INSTANCE = new ProcessExitDetailProviderUnavailableImpl_Factory();

    private InstanceHolder() {}
  }
}
