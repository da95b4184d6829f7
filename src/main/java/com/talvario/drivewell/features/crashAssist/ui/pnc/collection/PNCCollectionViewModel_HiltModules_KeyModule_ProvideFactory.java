/*
 * Exposes the PNCCollectionViewModel key string as a Dagger factory. create() always returns the
 * one instance kept in InstanceHolder. get() and the static provide() both return the KeyModule
 * string after its null check.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class PNCCollectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public String get() {
    return provide();
  }

  public static PNCCollectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Runs checkNotNullFromProvides on the key before returning it; get() returns this same string.
   */
  public static String provide() {
    String key = PNCCollectionViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  /**
   * INSTANCE is created only when InstanceHolder is first initialised, which happens on the first
   * getInstance() call. JVM class initialisation then gives every caller the same object.
   */
  public static final class InstanceHolder {
    private static final PNCCollectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PNCCollectionViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static PNCCollectionViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
