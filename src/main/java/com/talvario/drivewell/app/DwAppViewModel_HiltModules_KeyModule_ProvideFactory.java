/*
 * Exposes KeyModule's class-name string as a Dagger Factory. get and the static provide both call
 * KeyModule.provide and pass the result through checkNotNullFromProvides, which throws if it is
 * null. create returns a single shared instance held in InstanceHolder.
 */
package com.talvario.drivewell.app;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class DwAppViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DwAppViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DwAppViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    private static final DwAppViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DwAppViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
