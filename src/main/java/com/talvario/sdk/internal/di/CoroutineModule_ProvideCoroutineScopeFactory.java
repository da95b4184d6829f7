package com.talvario.sdk.internal.di;

import com.talvario.sdk.util.Dispatchers;

import ec.a_2;

import kotlinx.coroutines.CoroutineScope;

import ld.l_2;

import pb.c_2;

/**
 * The scope is built from whatever Dispatchers the provider yields at this call, so a later get
 * may see different dispatchers.
 */
public final class CoroutineModule_ProvideCoroutineScopeFactory implements c_2 {
  private final a_2 dispatchersProvider;

  public CoroutineModule_ProvideCoroutineScopeFactory(a_2 dispatchersProvider) {
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope((Dispatchers) dispatchersProvider.get());
  }

  public static CoroutineModule_ProvideCoroutineScopeFactory create(a_2 dispatchersProvider) {
    return new CoroutineModule_ProvideCoroutineScopeFactory(dispatchersProvider);
  }

  /**
   * Static path for callers that already hold Dispatchers; it skips the provider and its cast.
   */
  public static CoroutineScope provideCoroutineScope(Dispatchers dispatchers) {
    CoroutineScope scope = CoroutineModule.INSTANCE.provideCoroutineScope(dispatchers);
    l_2.j(scope);
    return scope;
  }
}
