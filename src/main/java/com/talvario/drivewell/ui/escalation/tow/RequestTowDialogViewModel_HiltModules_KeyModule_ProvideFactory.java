/*
 * Supplies the RequestTowDialogViewModel key string through one shared factory instance; get() and
 * provide() both read KeyModule.provide() and check the result for null.
 */
package com.talvario.drivewell.ui.escalation.tow;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class RequestTowDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public String get() {
    return provide();
  }

  public static RequestTowDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static String provide() {
    String key = RequestTowDialogViewModel_HiltModules.KeyModule.provide();
    // Throws NullPointerException if the key is null; the constant string above always passes.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Created on first access to InstanceHolder, so create() returns this one lazily built object
     * on every call.
     */
    private static final RequestTowDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RequestTowDialogViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static RequestTowDialogViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
