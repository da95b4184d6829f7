/*
 * Holds Hilt's two binding pieces for CrashAssistFeedbackViewModel: an abstract binds that exposes
 * it as a ViewModel, and KeyModule.provide, which returns its fully qualified class name as the
 * key.
 */
package com.talvario.drivewell.features.crashAssist.ui.feedback;

import androidx.lifecycle.ViewModel;

public final class CrashAssistFeedbackViewModel_HiltModules {
  private CrashAssistFeedbackViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CrashAssistFeedbackViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.features.crashAssist.ui.feedback.CrashAssistFeedbackViewModel";
    }
  }
}
