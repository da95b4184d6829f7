/*
 * Groups two Hilt module shapes for AboutDiscountViewModel. One is an abstract binding that
 * exposes it as a ViewModel, and the other supplies its fully qualified class name as a string
 * key.
 */
package com.talvario.drivewell.features.discount.ui.details;

import androidx.lifecycle.ViewModel;

/**
 * A generated module to bind AboutDiscountViewModel.
 */
public final class AboutDiscountViewModel_HiltModules {
  /**
   * Private constructors here and below prevent instantiation, because these classes only carry
   * declarations.
   */
  private AboutDiscountViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AboutDiscountViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.features.discount.ui.details.AboutDiscountViewModel";
    }
  }
}
