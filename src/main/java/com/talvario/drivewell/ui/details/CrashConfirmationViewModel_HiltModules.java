/*
 * Holds two nested holders for the crash confirmation view model. BindsModule's abstract binds
 * types it as a ViewModel, and KeyModule's provide returns its fully qualified class name as a
 * key.
 */
package com.talvario.drivewell.ui.details;

import androidx.lifecycle.ViewModel;

public final class CrashConfirmationViewModel_HiltModules {
  private CrashConfirmationViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CrashConfirmationViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.ui.details.CrashConfirmationViewModel";
    }
  }
}
