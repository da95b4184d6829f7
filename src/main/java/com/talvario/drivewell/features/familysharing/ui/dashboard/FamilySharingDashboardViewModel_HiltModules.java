/*
 * Holds two nested modules for FamilySharingDashboardViewModel: BindsModule exposes it as a
 * ViewModel and KeyModule returns its fully qualified class name as a string key.
 */
package com.talvario.drivewell.features.familysharing.ui.dashboard;

import androidx.lifecycle.ViewModel;

public final class FamilySharingDashboardViewModel_HiltModules {
  private FamilySharingDashboardViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(FamilySharingDashboardViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.features.familysharing.ui.dashboard.FamilySharingDashboardViewModel";
    }
  }
}
