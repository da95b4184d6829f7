/*
 * Hilt modules for MoreViewModel: one binds it as a ViewModel, the other supplies its fully
 * qualified class name as the lookup key.
 */
package com.talvario.drivewell.app;

import androidx.lifecycle.ViewModel;

public final class MoreViewModel_HiltModules {
  private MoreViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MoreViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.app.MoreViewModel";
    }
  }
}
