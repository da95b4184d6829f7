/*
 * Supplies NavigatorImpl instances to Dagger from a single CoroutineScope provider. create() only
 * stores the provider, and get() resolves the scope at call time and hands it to newInstance.
 */
package com.talvario.drivewell.common.navigation;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class NavigatorImpl_Factory implements Factory<NavigatorImpl> {
  private final Provider<CoroutineScope> scopeProvider;

  public NavigatorImpl_Factory(Provider<CoroutineScope> scopeProvider) {
    this.scopeProvider = scopeProvider;
  }

  @Override
  public NavigatorImpl get() {
    return newInstance(scopeProvider.get());
  }

  public static NavigatorImpl_Factory create(Provider<CoroutineScope> scopeProvider) {
    return new NavigatorImpl_Factory(scopeProvider);
  }

  public static NavigatorImpl newInstance(CoroutineScope scope) {
    return new NavigatorImpl(scope);
  }
}
