/*
 * Hands out the RequestTowViewModel key string from one shared factory object, with get()
 * delegating to the static provide().
 */
package com.talvario.drivewell.ui.escalation.tow;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class RequestTowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public String get() {
    return provide();
  }

  public static RequestTowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static String provide() {
    String key = RequestTowViewModel_HiltModules.KeyModule.provide();
    // Rejects a null key with a NullPointerException; the constant above is never null.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * The holder class defers creating this instance until instance() is first called, and JVM
     * class initialization makes that one-time creation thread-safe.
     */
    private static final RequestTowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RequestTowViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static RequestTowViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
