/*
 * Holds two modules for AppModelActivityViewModel: BindsModule binds it as a ViewModel, and
 * KeyModule supplies its fully qualified class name as the string key.
 */
package com.talvario.drivewell.app;

import androidx.lifecycle.ViewModel;

public final class AppModelActivityViewModel_HiltModules {
  private AppModelActivityViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AppModelActivityViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.app.AppModelActivityViewModel";
    }
  }
}
