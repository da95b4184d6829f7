/*
 * Provides the FalseCrashViewModel key string through a lazily created singleton factory; get()
 * and the static provide() both return KeyModule.provide() after a null check.
 */
package com.talvario.drivewell.ui.falsecrash;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class FalseCrashViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public String get() {
    return provide();
  }

  public static FalseCrashViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static String provide() {
    String key = FalseCrashViewModel_HiltModules.KeyModule.provide();
    // Throws NullPointerException for a null key, which cannot happen with the constant string
    // returned above.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first initialized, so every create() call returns this same
     * object.
     */
    private static final FalseCrashViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FalseCrashViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static FalseCrashViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
