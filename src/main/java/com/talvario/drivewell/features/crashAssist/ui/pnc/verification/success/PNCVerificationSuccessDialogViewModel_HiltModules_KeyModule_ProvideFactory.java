/*
 * Supplies the success dialog view model's string key through a Dagger Factory. Both get and the
 * static provide read KeyModule.provide and reject a null result, and create hands out one shared
 * factory.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.verification.success;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PNCVerificationSuccessDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PNCVerificationSuccessDialogViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if the key method returns null.
    return Preconditions.checkNotNullFromProvides(PNCVerificationSuccessDialogViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder on first access, so INSTANCE is built once.
   */
  public static final class InstanceHolder {
    private static final PNCVerificationSuccessDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PNCVerificationSuccessDialogViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static PNCVerificationSuccessDialogViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
