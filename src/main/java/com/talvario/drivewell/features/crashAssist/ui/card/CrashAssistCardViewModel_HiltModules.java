/*
 * Holds Hilt's two binding pieces for CrashAssistCardViewModel: an abstract binds that exposes it
 * as a ViewModel, and KeyModule.provide, which returns its fully qualified class name as the key.
 */
package com.talvario.drivewell.features.crashAssist.ui.card;

import androidx.lifecycle.ViewModel;

public final class CrashAssistCardViewModel_HiltModules {
  private CrashAssistCardViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CrashAssistCardViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.features.crashAssist.ui.card.CrashAssistCardViewModel";
    }
  }
}
