/*
 * Holds the binding declarations for CrashAssistanceViewModel. BindsModule exposes the concrete
 * view model as a ViewModel, and KeyModule supplies its fully qualified class name as the key.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance;

import androidx.lifecycle.ViewModel;

public final class CrashAssistanceViewModel_HiltModules {
  private CrashAssistanceViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CrashAssistanceViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.features.crashAssist.ui.assistance.CrashAssistanceViewModel";
    }
  }
}
