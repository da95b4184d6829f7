/*
 * Supplies the crash confirmation view model's string key through Dagger's Factory interface.
 * get() and the static provide() both read KeyModule.provide() and reject null. create() returns
 * one shared instance, because the factory holds no state.
 */
package com.talvario.drivewell.ui.details;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CrashConfirmationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public String get() {
    return provide();
  }

  public static CrashConfirmationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
      String str = CrashConfirmationViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(str);
    return str;
  }

  // The JVM initializes this holder on the first getInstance() call, creating INSTANCE once and
  // only when it is first needed.
  public static final class InstanceHolder {
    private static final CrashConfirmationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CrashConfirmationViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static CrashConfirmationViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
