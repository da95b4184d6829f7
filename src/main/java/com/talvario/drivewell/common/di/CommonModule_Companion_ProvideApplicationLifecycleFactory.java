/*
 * Supplies a Lifecycle to Dagger from CommonModule.Companion.provideApplicationLifecycle, which
 * takes no arguments. The factory has no state, so create() hands out one shared instance.
 */
package com.talvario.drivewell.common.di;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CommonModule_Companion_ProvideApplicationLifecycleFactory implements Factory<Lifecycle> {
  @Override
  public Lifecycle get() {
    return provideApplicationLifecycle();
  }

  public static CommonModule_Companion_ProvideApplicationLifecycleFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Lifecycle provideApplicationLifecycle() {
    return Preconditions.checkNotNullFromProvides(CommonModule.Companion.provideApplicationLifecycle());
  }

  /**
   * The JVM initializes this holder on first access, so INSTANCE is built lazily and only once,
   * even with concurrent create() calls.
   */
  public static final class InstanceHolder {
    private static final CommonModule_Companion_ProvideApplicationLifecycleFactory INSTANCE = new CommonModule_Companion_ProvideApplicationLifecycleFactory();

    private InstanceHolder() {}
  }
}
