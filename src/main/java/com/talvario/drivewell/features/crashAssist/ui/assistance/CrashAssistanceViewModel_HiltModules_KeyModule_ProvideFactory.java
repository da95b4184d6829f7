/*
 * Supplies the CrashAssistanceViewModel key string through the Factory interface. provide() reads
 * KeyModule.provide(), rejects null with checkNotNull and returns the string, and get() delegates
 * to it. create() returns one shared instance rather than allocating a new one on each call.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashAssistanceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  public static CrashAssistanceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return CrashAssistanceViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = CrashAssistanceViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNull(key);
    return key;
  }

  @Override
  public String get() {
    return provide();
  }

  /**
   * The JVM initializes this holder class only when getInstance is first called, so INSTANCE is
   * built lazily and exactly once.
   */
  public static final class InstanceHolder {
    private static final CrashAssistanceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE;

    static  {
      INSTANCE = new CrashAssistanceViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }

    public static CrashAssistanceViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return CrashAssistanceViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }
  }
}
