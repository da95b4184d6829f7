/*
 * Hilt modules for DwAppViewModel: BindsModule binds it to the ViewModel type, and KeyModule
 * returns its fully qualified class name as a string.
 */
package com.talvario.drivewell.app;

import androidx.lifecycle.ViewModel;

public final class DwAppViewModel_HiltModules {
  private DwAppViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(DwAppViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.app.DwAppViewModel";
    }
  }
}
