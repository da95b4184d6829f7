/*
 * Stateless factory for the ConsentViewModel key string; create always returns the single shared
 * instance held in InstanceHolder, and get just delegates to provide.
 */
package com.talvario.drivewell.features.userConsent.ui.viewmodel;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ConsentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConsentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = ConsentViewModel_HiltModules.KeyModule.provide();
    // Fails at once if KeyModule.provide returns null, rather than passing null into the graph.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  private static final class InstanceHolder {
    private static final ConsentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConsentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
