/*
 * Groups a module that binds DashboardViewModel as a ViewModel with a module that supplies the
 * class's full name as that binding's key.
 */
package com.talvario.drivewell.app;

import androidx.lifecycle.ViewModel;

public final class DashboardViewModel_HiltModules {
  private DashboardViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(DashboardViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Must equal DashboardViewModel's fully qualified name, since it serves as the map key for
      // the binding.
      return "com.talvario.drivewell.app.DashboardViewModel";
    }
  }
}
