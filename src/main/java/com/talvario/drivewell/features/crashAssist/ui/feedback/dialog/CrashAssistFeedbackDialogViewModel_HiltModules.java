/*
 * Holds the two Hilt modules for the feedback dialog view model: BindsModule binds the view model
 * as a ViewModel, and KeyModule supplies its fully qualified class name as the string paired with
 * that binding.
 */
package com.talvario.drivewell.features.crashAssist.ui.feedback.dialog;

import androidx.lifecycle.ViewModel;

public final class CrashAssistFeedbackDialogViewModel_HiltModules {
  private CrashAssistFeedbackDialogViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CrashAssistFeedbackDialogViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.features.crashAssist.ui.feedback.dialog.CrashAssistFeedbackDialogViewModel";
    }
  }
}
