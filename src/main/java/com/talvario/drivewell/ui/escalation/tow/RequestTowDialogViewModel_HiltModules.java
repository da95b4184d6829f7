/*
 * Holds the two binding modules for RequestTowDialogViewModel: BindsModule exposes it as a
 * ViewModel, and KeyModule supplies its fully qualified class name as a constant string.
 */
package com.talvario.drivewell.ui.escalation.tow;

import androidx.lifecycle.ViewModel;

public final class RequestTowDialogViewModel_HiltModules {
  private RequestTowDialogViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RequestTowDialogViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.ui.escalation.tow.RequestTowDialogViewModel";
    }
  }
}
