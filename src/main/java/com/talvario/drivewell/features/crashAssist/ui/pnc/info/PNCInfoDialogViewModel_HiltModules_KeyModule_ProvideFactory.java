package com.talvario.drivewell.features.crashAssist.ui.pnc.info;

import ld.l_2;

import pb.c_2;

public final class PNCInfoDialogViewModel_HiltModules_KeyModule_ProvideFactory implements c_2 {
  @Override
  public String get() {
    return provide();
  }

  public static PNCInfoDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Runs l_2.j on the key before returning it; get() returns this same string.
   */
  public static String provide() {
    String key = PNCInfoDialogViewModel_HiltModules.KeyModule.provide();
    l_2.j(key);
    return key;
  }

  /**
   * INSTANCE is created when this holder class is first loaded, so create() always returns the one
   * shared instance.
   */
  public static final class InstanceHolder {
    private static final PNCInfoDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PNCInfoDialogViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static PNCInfoDialogViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
