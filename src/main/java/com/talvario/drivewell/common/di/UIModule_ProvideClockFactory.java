/*
 * Supplies a java.time.Clock to Dagger from UIModule.INSTANCE.provideClock, which takes no
 * arguments. The factory is stateless and shared through a lazily built holder.
 */
package com.talvario.drivewell.common.di;

import java.time.Clock;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class UIModule_ProvideClockFactory implements Factory<Clock> {
  @Override
  public Clock get() {
    return provideClock();
  }

  public static UIModule_ProvideClockFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideClock() {
    return Preconditions.checkNotNullFromProvides(UIModule.INSTANCE.provideClock());
  }

  /**
   * Initialized by the JVM only on first access, so exactly one factory instance is created.
   */
  public static final class InstanceHolder {
    private static final UIModule_ProvideClockFactory INSTANCE = new UIModule_ProvideClockFactory();

    private InstanceHolder() {}
  }
}
