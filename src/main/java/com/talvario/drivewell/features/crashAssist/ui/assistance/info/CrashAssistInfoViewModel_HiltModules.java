/*
 * Declares the bindings for CrashAssistInfoViewModel. BindsModule exposes it as a ViewModel, and
 * KeyModule returns its fully qualified class name as the key.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.info;

import androidx.lifecycle.ViewModel;

public final class CrashAssistInfoViewModel_HiltModules {
  private CrashAssistInfoViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CrashAssistInfoViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.features.crashAssist.ui.assistance.info.CrashAssistInfoViewModel";
    }
  }
}
