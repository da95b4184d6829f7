/*
 * Supplies a CoroutineScope built from a Dispatchers value. get resolves the Dispatchers from the
 * stored provider and hands it to provideCoroutineScope, which calls CoroutineModule.INSTANCE and
 * rejects a null result.
 */
package com.talvario.sdk.internal.di;

import com.talvario.sdk.util.Dispatchers;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CoroutineModule_ProvideCoroutineScopeFactory implements Factory {
  private final Provider dispatchersProvider;

  public CoroutineModule_ProvideCoroutineScopeFactory(Provider dispatchersProvider) {
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public CoroutineScope get() {
    // The provider is called on every get and nothing is cached, so each call asks the module for
    // a scope again.
    return provideCoroutineScope((Dispatchers) dispatchersProvider.get());
  }

  public static CoroutineModule_ProvideCoroutineScopeFactory create(Provider dispatchersProvider) {
    return new CoroutineModule_ProvideCoroutineScopeFactory(dispatchersProvider);
  }

  /**
   * Throws NullPointerException via Preconditions.checkNotNullFromProvides if the module returns
   * null.
   */
  public static CoroutineScope provideCoroutineScope(Dispatchers dispatchers) {
    CoroutineScope scope = CoroutineModule.INSTANCE.provideCoroutineScope(dispatchers);
    Preconditions.checkNotNullFromProvides(scope);
    return scope;
  }
}
