package com.talvario.drivewell.features.crashAssist.ui.assistance.tow;

import ld.l_2;

import pb.c_2;

/**
 * Holds no state, so create() always hands out the one shared instance from InstanceHolder.
 */
public final class RequestTowViewModel_HiltModules_KeyModule_ProvideFactory implements c_2 {
  @Override
  public String get() {
    return provide();
  }

  public static RequestTowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = RequestTowViewModel_HiltModules.KeyModule.provide();
    // The result of l_2.j is not used, so the key string is returned as is.
    l_2.j(key);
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
