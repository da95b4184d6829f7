/*
 * Serves the tips view model key through the Factory interface. get() delegates to provide, and
 * create hands out one shared instance from InstanceHolder.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tips;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashAssistTipsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public String get() {
    return provide();
  }

  public static CrashAssistTipsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    // checkNotNullFromProvides would throw a NullPointerException on null, but KeyModule.provide
    // returns a literal, so the check always passes.
    String key = CrashAssistTipsViewModel_HiltModules.KeyModule.provide();
    // The result of checkNotNullFromProvides is not used, so the key string is returned unchanged.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first loaded; the factory has no fields, so one instance
     * serves every caller.
     */
    private static final CrashAssistTipsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CrashAssistTipsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static CrashAssistTipsViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
