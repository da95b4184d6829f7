/*
 * Wraps the RequestTowViewModel key in a Factory. get() delegates to provide, and create returns
 * one shared, stateless instance from InstanceHolder.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tow;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class RequestTowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public String get() {
    return provide();
  }

  public static RequestTowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException on null, but KeyModule.provide returns
   * a literal, so the check always passes.
   */
  public static String provide() {
    String key = RequestTowViewModel_HiltModules.KeyModule.provide();
    // The result of checkNotNullFromProvides is not used, so the key string is returned as is.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final RequestTowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RequestTowViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static RequestTowViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
