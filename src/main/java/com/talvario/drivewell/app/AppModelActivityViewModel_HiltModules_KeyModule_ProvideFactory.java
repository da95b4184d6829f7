/*
 * Factory that supplies the key string from AppModelActivityViewModel_HiltModules.KeyModule and
 * checks that it is not null. create always returns the single instance held in InstanceHolder,
 * which the JVM builds on first access to that holder class.
 */
package com.talvario.drivewell.app;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class AppModelActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AppModelActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = AppModelActivityViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final AppModelActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppModelActivityViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
