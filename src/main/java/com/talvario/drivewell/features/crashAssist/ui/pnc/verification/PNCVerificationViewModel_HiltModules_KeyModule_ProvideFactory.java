/*
 * Supplies the view model key string through a single shared factory instance. get and the static
 * provide both return KeyModule.provide's value after a not-null check. create returns the
 * InstanceHolder singleton, which the JVM initialises on first access to the holder class.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.verification;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class PNCVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PNCVerificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static String provide() {
    String key = PNCVerificationViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final PNCVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PNCVerificationViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static PNCVerificationViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
