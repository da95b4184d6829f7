/*
 * Supplies the feedback ViewModel's key as a Dagger Factory of String; both get and provide read
 * KeyModule.provide and reject a null result by throwing. create always returns the one instance
 * kept in InstanceHolder.
 */
package com.talvario.drivewell.features.crashAssist.ui.feedback;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashAssistFeedbackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CrashAssistFeedbackViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = CrashAssistFeedbackViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Made once, when InstanceHolder is first loaded, by the class loader's initialization.
     */
    private static final CrashAssistFeedbackViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CrashAssistFeedbackViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static CrashAssistFeedbackViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
