/*
 * Exposes KeyModule's class-name string as a Factory. get() and provide() both return
 * AddContactViewModel_HiltModules.KeyModule.provide() after a not-null check. create() hands out
 * the single INSTANCE held in a nested holder class.
 */
package com.talvario.drivewell.features.crashAssist.ui.addcontactflow;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AddContactViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public String get() {
    return provide();
  }

  public static AddContactViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = AddContactViewModel_HiltModules.KeyModule.provide();
    // This throws if the key is null. The shown KeyModule returns a string literal, so the check
    // passes.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final AddContactViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddContactViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
