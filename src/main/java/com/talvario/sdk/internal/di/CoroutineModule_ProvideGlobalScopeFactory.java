/*
 * Supplies the global CoroutineScope from CoroutineModule.INSTANCE. get takes no inputs and simply
 * calls provideGlobalScope.
 */
package com.talvario.sdk.internal.di;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CoroutineModule_ProvideGlobalScopeFactory implements Factory {
  @Override
  public CoroutineScope get() {
    return provideGlobalScope();
  }

  public static CoroutineModule_ProvideGlobalScopeFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Preconditions.checkNotNullFromProvides turns a null from the module into NullPointerException.
   */
  public static CoroutineScope provideGlobalScope() {
    CoroutineScope scope = CoroutineModule.INSTANCE.provideGlobalScope();
    Preconditions.checkNotNullFromProvides(scope);
    return scope;
  }

  /**
   * The JVM initializes INSTANCE when InstanceHolder is first accessed, so create always returns
   * the one stateless factory.
   */
  public abstract static class InstanceHolder {
    private static final CoroutineModule_ProvideGlobalScopeFactory INSTANCE = new CoroutineModule_ProvideGlobalScopeFactory();

    public static CoroutineModule_ProvideGlobalScopeFactory getInstance() {
      return INSTANCE;
    }
  }
}
