/*
 * Supplies the card ViewModel's key as a Dagger Factory of String; both get and provide read
 * KeyModule.provide and reject a null result by throwing. create always returns the one instance
 * kept in InstanceHolder.
 */
package com.talvario.drivewell.features.crashAssist.ui.card;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashAssistCardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CrashAssistCardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = CrashAssistCardViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Made once, when InstanceHolder is first loaded through create, by the class loader's
     * initialization.
     */
    private static final CrashAssistCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CrashAssistCardViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static CrashAssistCardViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
