/*
 * Groups the RequestTowViewModel bindings: BindsModule's abstract binds method exposes the view
 * model as a ViewModel, and KeyModule returns its fully qualified class name.
 */
package com.talvario.drivewell.ui.escalation.tow;

import androidx.lifecycle.ViewModel;

public final class RequestTowViewModel_HiltModules {
  private RequestTowViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RequestTowViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.ui.escalation.tow.RequestTowViewModel";
    }
  }
}
