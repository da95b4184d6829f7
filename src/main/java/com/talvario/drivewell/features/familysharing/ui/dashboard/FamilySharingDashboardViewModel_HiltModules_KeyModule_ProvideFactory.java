/*
 * Exposes the dashboard view model's class-name key as a Dagger Factory<String>: get delegates to
 * the static provide, which reads KeyModule.provide and rejects a null result.
 */
package com.talvario.drivewell.features.familysharing.ui.dashboard;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class FamilySharingDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FamilySharingDashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every create call returns the same stateless instance, built when InstanceHolder is first
    // loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = FamilySharingDashboardViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final FamilySharingDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FamilySharingDashboardViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
