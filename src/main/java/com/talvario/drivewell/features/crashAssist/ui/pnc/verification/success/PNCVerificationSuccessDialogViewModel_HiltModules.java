/*
 * Groups two Dagger modules for the success dialog's view model: one binds it as a ViewModel, and
 * the other supplies its string key.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.verification.success;

import androidx.lifecycle.ViewModel;

public final class PNCVerificationSuccessDialogViewModel_HiltModules {
  private PNCVerificationSuccessDialogViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PNCVerificationSuccessDialogViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key equals the view model's fully qualified class name.
     */
    public static String provide() {
      return "com.talvario.drivewell.features.crashAssist.ui.pnc.verification.success.PNCVerificationSuccessDialogViewModel";
    }
  }
}
