/*
 * Holds two nested modules for FSDetailedViewModel: BindsModule exposes it as a ViewModel, and
 * KeyModule returns its fully qualified class name as a string key.
 */
package com.talvario.drivewell.features.familysharing.ui.profile;

import androidx.lifecycle.ViewModel;

public final class FSDetailedViewModel_HiltModules {
  private FSDetailedViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(FSDetailedViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.features.familysharing.ui.profile.FSDetailedViewModel";
    }
  }
}
