/*
 * Supplies the FSMapViewModel key string. provide() reads KeyModule.provide(), checks that it is
 * not null and returns it, get() delegates to provide(), and create() returns the single instance
 * kept in InstanceHolder.
 */
package com.talvario.drivewell.features.familysharing.ui.profile;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FSMapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FSMapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = FSMapViewModel_HiltModules.KeyModule.provide();
    // A null key would stop here with a NullPointerException instead of reaching the caller.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final FSMapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FSMapViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
