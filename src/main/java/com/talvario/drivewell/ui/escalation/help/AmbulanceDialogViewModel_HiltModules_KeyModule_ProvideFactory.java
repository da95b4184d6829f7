/*
 * Serves the AmbulanceDialogViewModel key string through the Factory interface, delegating to
 * KeyModule.provide(). Because the factory holds no state, create() returns one shared instance.
 */
package com.talvario.drivewell.ui.escalation.help;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AmbulanceDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AmbulanceDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = AmbulanceDialogViewModel_HiltModules.KeyModule.provide();
    // Throws if the key is null, so callers of get() never receive null.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Created once while the holder class initializes, so every create() hands back this object.
     */
    private static final AmbulanceDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AmbulanceDialogViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static AmbulanceDialogViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
