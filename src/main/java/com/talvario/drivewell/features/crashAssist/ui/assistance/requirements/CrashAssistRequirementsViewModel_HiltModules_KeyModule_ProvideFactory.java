/*
 * Supplies the CrashAssistRequirementsViewModel key string through the Factory interface.
 * provide() reads the string from KeyModule.provide(), rejects null with checkNotNull and returns
 * it, and get() simply delegates. create() returns one shared instance instead of a new object
 * each time.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.requirements;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashAssistRequirementsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  public static CrashAssistRequirementsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return CrashAssistRequirementsViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = CrashAssistRequirementsViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNull(key);
    return key;
  }

  @Override
  public String get() {
    return provide();
  }

  /**
   * This holder is initialized only on the first getInstance call, so the JVM builds INSTANCE
   * lazily and exactly once.
   */
  public static final class InstanceHolder {
    private static final CrashAssistRequirementsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE;

    static  {
      INSTANCE = new CrashAssistRequirementsViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }

    public static CrashAssistRequirementsViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return CrashAssistRequirementsViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }
  }
}
