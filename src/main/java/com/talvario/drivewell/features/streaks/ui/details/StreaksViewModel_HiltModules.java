/*
 * Holds two nested module classes for the streaks view model. BindsModule declares
 * StreaksViewModel as a ViewModel binding, and KeyModule returns the view model's fully qualified
 * class name as a string. Private constructors keep all three classes from being instantiated.
 */
package com.talvario.drivewell.features.streaks.ui.details;

import androidx.lifecycle.ViewModel;

public final class StreaksViewModel_HiltModules {
  private StreaksViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(StreaksViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.features.streaks.ui.details.StreaksViewModel";
    }
  }
}
