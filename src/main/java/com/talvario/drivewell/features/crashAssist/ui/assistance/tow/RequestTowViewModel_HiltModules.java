/*
 * Groups two holders for RequestTowViewModel: BindsModule declares it as a ViewModel, and
 * KeyModule returns its key.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tow;

import androidx.lifecycle.ViewModel;

public final class RequestTowViewModel_HiltModules {
  private RequestTowViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RequestTowViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // This literal matches the class's fully qualified name; a rename leaves it unchanged.
      return "com.talvario.drivewell.features.crashAssist.ui.assistance.tow.RequestTowViewModel";
    }
  }
}
