/*
 * Exposes the AboutDiscountViewModel key string to Dagger as a Factory<String>. Both get and the
 * static provide read KeyModule.provide, check the result is non-null and return it, through a
 * single factory instance held lazily.
 */
package com.talvario.drivewell.features.discount.ui.details;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AboutDiscountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AboutDiscountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = AboutDiscountViewModel_HiltModules.KeyModule.provide();
    // A null key throws a NullPointerException here instead of reaching the caller.
    Preconditions.checkNotNull(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final AboutDiscountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AboutDiscountViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
