/*
 * Supplies the CrashAssistInfoViewModel key string through the Factory interface. provide() takes
 * the string from KeyModule.provide(), rejects null and returns it, and get() delegates to
 * provide(). create() always hands back the single shared instance.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.info;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashAssistInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  public static CrashAssistInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return CrashAssistInfoViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = CrashAssistInfoViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNull(key);
    return key;
  }

  @Override
  public String get() {
    return provide();
  }

  /**
   * Class initialization of this holder runs on the first getInstance call, so INSTANCE is created
   * lazily and once.
   */
  public static final class InstanceHolder {
    private static final CrashAssistInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE;

    static  {
      INSTANCE = new CrashAssistInfoViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }

    public static CrashAssistInfoViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return CrashAssistInfoViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }
  }
}
