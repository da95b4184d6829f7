/*
 * Supplies the streaks view model's key string through one shared factory. Both get and the static
 * provide read KeyModule.provide and check the result for null before returning it.
 */
package com.talvario.drivewell.features.streaks.ui.details;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class StreaksViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public String get() {
    return provide();
  }

  public static StreaksViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static String provide() {
    String key = StreaksViewModel_HiltModules.KeyModule.provide();
    // Throws if KeyModule ever returns null, so the key handed out is never null.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  /**
   * Holds the lone factory instance, which is created only when create first loads this class.
   */
  public static final class InstanceHolder {
    private static final StreaksViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StreaksViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static StreaksViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
