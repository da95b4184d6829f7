/*
 * Serves the HelpOnTheWayViewModel key string through the Factory interface by delegating to
 * KeyModule.provide(). The factory has no state, so create() returns one shared instance.
 */
package com.talvario.drivewell.ui.escalation.autohelp;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class HelpOnTheWayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HelpOnTheWayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = HelpOnTheWayViewModel_HiltModules.KeyModule.provide();
    // Throws if the key is null, so get() never returns null.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Built once during the holder's class initialization, so every create() returns this same
     * object.
     */
    private static final HelpOnTheWayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HelpOnTheWayViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static HelpOnTheWayViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
