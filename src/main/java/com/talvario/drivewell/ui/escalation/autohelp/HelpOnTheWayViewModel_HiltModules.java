/*
 * Pairs HelpOnTheWayViewModel with an abstract binds method that returns it typed as ViewModel,
 * and a key that is its fully qualified class name.
 */
package com.talvario.drivewell.ui.escalation.autohelp;

import androidx.lifecycle.ViewModel;

public final class HelpOnTheWayViewModel_HiltModules {
  private HelpOnTheWayViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(HelpOnTheWayViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.ui.escalation.autohelp.HelpOnTheWayViewModel";
    }
  }
}
