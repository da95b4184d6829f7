/*
 * Supplies the DashboardViewModel key string as a Factory, reusing one shared instance held by the
 * nested holder class.
 */
package com.talvario.drivewell.app;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class DashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = DashboardViewModel_HiltModules.KeyModule.provide();
    // Throws if the module ever returns null instead of a key.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  /**
   * The holder class is loaded on first use of create(), so the shared instance is only built when
   * it is needed.
   */
  public static final class InstanceHolder {
    private static final DashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DashboardViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
