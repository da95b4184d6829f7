package com.talvario.drivewell.features.userConsent.ui.viewmodel;

import ld.l_2;

import pb.c_2;

public final class ConsentViewModel_HiltModules_KeyModule_ProvideFactory implements c_2<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConsentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the single shared instance, which is created only when InstanceHolder is
    // first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = ConsentViewModel_HiltModules.KeyModule.provide();
    l_2.j(key);
    return key;
  }

  private static final class InstanceHolder {
    private static final ConsentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConsentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
