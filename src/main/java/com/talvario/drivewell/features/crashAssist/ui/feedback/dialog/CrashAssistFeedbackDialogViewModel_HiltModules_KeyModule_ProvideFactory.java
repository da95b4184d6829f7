/*
 * Exposes the feedback dialog view model's key string as a Dagger Factory. get() and the static
 * provide() both read KeyModule.provide() and reject a null result through
 * checkNotNullFromProvides before returning it. create() hands out one shared instance, built on
 * first access of InstanceHolder.
 */
package com.talvario.drivewell.features.crashAssist.ui.feedback.dialog;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashAssistFeedbackDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CrashAssistFeedbackDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = CrashAssistFeedbackDialogViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final CrashAssistFeedbackDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CrashAssistFeedbackDialogViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
