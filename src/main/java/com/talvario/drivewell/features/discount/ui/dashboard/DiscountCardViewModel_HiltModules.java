/*
 * Groups two Hilt module shapes for DiscountCardViewModel. One is an abstract binding that exposes
 * it as a ViewModel, and the other supplies its fully qualified class name as a string key.
 */
package com.talvario.drivewell.features.discount.ui.dashboard;

import androidx.lifecycle.ViewModel;

/**
 * A generated module to bind DiscountCardViewModel.
 */
public final class DiscountCardViewModel_HiltModules {
  /**
   * Private constructors here and below prevent instantiation, because these classes only carry
   * declarations.
   */
  private DiscountCardViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(DiscountCardViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.features.discount.ui.dashboard.DiscountCardViewModel";
    }
  }
}
