/*
 * Declares the bindings for CrashAssistRequirementsViewModel. BindsModule exposes the concrete
 * class as a ViewModel, and KeyModule returns its fully qualified class name, which serves as its
 * key.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.requirements;

import androidx.lifecycle.ViewModel;

public final class CrashAssistRequirementsViewModel_HiltModules {
  private CrashAssistRequirementsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CrashAssistRequirementsViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.features.crashAssist.ui.assistance.requirements.CrashAssistRequirementsViewModel";
    }
  }
}
