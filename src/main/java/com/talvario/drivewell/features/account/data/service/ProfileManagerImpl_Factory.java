/*
 * Creates ProfileManagerImpl for Dagger with two Lazy dependencies, the user manager and the
 * model, plus a profile cache service and a coroutine scope that are fetched directly. Only the
 * last two providers run during get. Each Lazy defers its provider until first read and then keeps
 * returning the same object for that instance.
 */
package com.talvario.drivewell.features.account.data.service;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

public final class ProfileManagerImpl_Factory implements Factory<ProfileManagerImpl> {
  private final Provider<ProfileCacheService> profileCacheServiceProvider;

  private final Provider userManagerProvider;

  private final Provider modelProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public ProfileManagerImpl_Factory(Provider userManagerProvider,
      Provider modelProvider, Provider<ProfileCacheService> profileCacheServiceProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.userManagerProvider = userManagerProvider;
    this.modelProvider = modelProvider;
    this.profileCacheServiceProvider = profileCacheServiceProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public ProfileManagerImpl get() {
    // Argument order must match the ProfileManagerImpl constructor: user manager, model, cache
    // service, scope. Both Lazy values have the same raw type, so swapping them would still
    // compile.
    return newInstance(DoubleCheck.lazy(userManagerProvider), DoubleCheck.lazy(modelProvider), profileCacheServiceProvider.get(), scopeProvider.get());
  }

  public static ProfileManagerImpl_Factory create(Provider userManagerProvider,
      Provider modelProvider, Provider<ProfileCacheService> profileCacheServiceProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ProfileManagerImpl_Factory(userManagerProvider, modelProvider, profileCacheServiceProvider, scopeProvider);
  }

  public static ProfileManagerImpl newInstance(Lazy userManager, Lazy model,
      ProfileCacheService profileCacheService, CoroutineScope scope) {
    return new ProfileManagerImpl(userManager, model, profileCacheService, scope);
  }
}
