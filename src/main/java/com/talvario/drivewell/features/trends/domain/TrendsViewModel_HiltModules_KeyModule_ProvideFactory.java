/*
 * Exposes KeyModule's class-name key as a Dagger Factory of String. The factory keeps no state, so
 * create hands out one shared instance instead of building new ones.
 */
package com.talvario.drivewell.features.trends.domain;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class TrendsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TrendsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = TrendsViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  /**
   * The JVM builds INSTANCE only when InstanceHolder is first touched, which here is the first
   * create call.
   */
  public static final class InstanceHolder {
    private static final TrendsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrendsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
