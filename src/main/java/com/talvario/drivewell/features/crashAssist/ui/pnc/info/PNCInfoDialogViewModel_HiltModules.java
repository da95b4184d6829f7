/*
 * Declares Hilt modules for PNCInfoDialogViewModel: BindsModule exposes it as a ViewModel, and
 * KeyModule returns the class's fully qualified name as its key string.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.info;

import androidx.lifecycle.ViewModel;

public final class PNCInfoDialogViewModel_HiltModules {
  private PNCInfoDialogViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PNCInfoDialogViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.features.crashAssist.ui.pnc.info.PNCInfoDialogViewModel";
    }
  }
}
