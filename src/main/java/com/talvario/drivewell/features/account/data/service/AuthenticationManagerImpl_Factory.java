/*
 * Builds AuthenticationManagerImpl for Dagger from two providers. The coroutine scope is fetched
 * eagerly on every get. The user manager is wrapped in a Lazy, so its provider only runs when that
 * Lazy is first read, and the result is then reused by that instance.
 */
package com.talvario.drivewell.features.account.data.service;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

public final class AuthenticationManagerImpl_Factory implements Factory<AuthenticationManagerImpl> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider userManagerProvider;

  public AuthenticationManagerImpl_Factory(Provider<CoroutineScope> scopeProvider,
      Provider userManagerProvider) {
    this.scopeProvider = scopeProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public AuthenticationManagerImpl get() {
    // DoubleCheck.lazy makes a fresh Lazy on each get call, so two managers built here do not
    // share one cached user manager.
    return newInstance(scopeProvider.get(), DoubleCheck.lazy(userManagerProvider));
  }

  public static AuthenticationManagerImpl_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider userManagerProvider) {
    return new AuthenticationManagerImpl_Factory(scopeProvider, userManagerProvider);
  }

  public static AuthenticationManagerImpl newInstance(CoroutineScope scope, Lazy userManager) {
    return new AuthenticationManagerImpl(scope, userManager);
  }
}
