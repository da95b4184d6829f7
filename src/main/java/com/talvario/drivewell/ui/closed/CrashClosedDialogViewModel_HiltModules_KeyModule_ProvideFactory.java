/*
 * Dagger factory that hands out the view model key string from KeyModule, checking it is not null,
 * and reuses one shared instance.
 */
package com.talvario.drivewell.ui.closed;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashClosedDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CrashClosedDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static String provide() {
    String key = CrashClosedDialogViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * The holder class defers creating the single instance until create first runs, and class
     * initialization makes that thread-safe.
     */
    private static final CrashClosedDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CrashClosedDialogViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static CrashClosedDialogViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
