/*
 * Wraps KeyModule.provide as a Dagger Factory<String>: get and provide both return the
 * FamilyDecisionViewModel class-name key, and create hands out one shared instance held lazily in
 * InstanceHolder.
 */
package com.talvario.drivewell.features.familysharing.ui.create;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class FamilyDecisionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FamilyDecisionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = FamilyDecisionViewModel_HiltModules.KeyModule.provide();
    // Fails on a null key, though the string literal returned by KeyModule never is null.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final FamilyDecisionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FamilyDecisionViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
