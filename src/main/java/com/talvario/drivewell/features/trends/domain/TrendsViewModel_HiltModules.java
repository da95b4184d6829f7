/*
 * Holds two nested module classes tied to TrendsViewModel. BindsModule maps a TrendsViewModel to
 * the ViewModel type, and KeyModule supplies its fully qualified class name as a string key.
 */
package com.talvario.drivewell.features.trends.domain;

import androidx.lifecycle.ViewModel;

public final class TrendsViewModel_HiltModules {
  private TrendsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(TrendsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.features.trends.domain.TrendsViewModel";
    }
  }
}
