/*
 * Declares FalseCrashViewModel's bindings: BindsModule maps it to ViewModel through an abstract
 * method, and KeyModule returns its fully qualified class name.
 */
package com.talvario.drivewell.ui.falsecrash;

import androidx.lifecycle.ViewModel;

public final class FalseCrashViewModel_HiltModules {
  private FalseCrashViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(FalseCrashViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.ui.falsecrash.FalseCrashViewModel";
    }
  }
}
