/*
 * Holds the binding of PNCVerificationViewModel as a ViewModel, plus its string key, the class's
 * fully qualified name. Both nested classes are holders that cannot be instantiated.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.verification;

import androidx.lifecycle.ViewModel;

public final class PNCVerificationViewModel_HiltModules {
  private PNCVerificationViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PNCVerificationViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.features.crashAssist.ui.pnc.verification.PNCVerificationViewModel";
    }
  }
}
