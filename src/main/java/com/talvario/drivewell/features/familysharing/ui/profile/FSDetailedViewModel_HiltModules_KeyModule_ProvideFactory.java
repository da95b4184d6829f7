/*
 * Supplies the FSDetailedViewModel key string as a Factory. Both get() and the static provide()
 * return KeyModule.provide() after a non-null check, and create() hands out one shared factory.
 */
package com.talvario.drivewell.features.familysharing.ui.profile;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FSDetailedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FSDetailedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The key is passed to Preconditions.checkNotNullFromProvides before it is returned.
    String key = FSDetailedViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Built on first access to InstanceHolder, because Java initialises a nested class lazily;
     * every create() call then returns this same stateless object.
     */
    private static final FSDetailedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FSDetailedViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
