/*
 * Pairs AmbulanceDialogViewModel with an abstract binds method that returns it typed as ViewModel,
 * and a key that is its fully qualified class name.
 */
package com.talvario.drivewell.ui.escalation.help;

import androidx.lifecycle.ViewModel;

public final class AmbulanceDialogViewModel_HiltModules {
  private AmbulanceDialogViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AmbulanceDialogViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.ui.escalation.help.AmbulanceDialogViewModel";
    }
  }
}
