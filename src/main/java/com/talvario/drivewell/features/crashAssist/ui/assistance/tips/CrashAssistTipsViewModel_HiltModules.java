/*
 * Holds two holders for CrashAssistTipsViewModel: BindsModule declares it as a ViewModel, and
 * KeyModule returns its key string.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tips;

import androidx.lifecycle.ViewModel;

public final class CrashAssistTipsViewModel_HiltModules {
  private CrashAssistTipsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CrashAssistTipsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // This literal matches the view model's fully qualified name and does not follow a rename.
      return "com.talvario.drivewell.features.crashAssist.ui.assistance.tips.CrashAssistTipsViewModel";
    }
  }
}
