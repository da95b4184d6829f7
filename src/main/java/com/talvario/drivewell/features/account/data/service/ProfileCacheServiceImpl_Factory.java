/*
 * Creates ProfileCacheServiceImpl for Dagger from three inputs: a Lazy user manager, the app
 * preferences DataStore and a coroutine scope. The DataStore and scope providers are called on
 * every get. The user manager provider is only invoked when the Lazy is first read, and later
 * reads return that same object.
 */
package com.talvario.drivewell.features.account.data.service;

import androidx.datastore.core.DataStore;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

public final class ProfileCacheServiceImpl_Factory implements Factory<ProfileCacheServiceImpl> {
  private final Provider<DataStore> appPreferencesProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider userManagerProvider;

  /**
   * Parameter order, user manager first, differs from the field order above. create and
   * newInstance use this same order, so callers must match it.
   */
  public ProfileCacheServiceImpl_Factory(Provider userManagerProvider,
      Provider<DataStore> appPreferencesProvider, Provider<CoroutineScope> scopeProvider) {
    this.userManagerProvider = userManagerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public ProfileCacheServiceImpl get() {
    return newInstance(DoubleCheck.lazy(userManagerProvider), appPreferencesProvider.get(), scopeProvider.get());
  }

  public static ProfileCacheServiceImpl_Factory create(Provider userManagerProvider,
      Provider<DataStore> appPreferencesProvider, Provider<CoroutineScope> scopeProvider) {
    return new ProfileCacheServiceImpl_Factory(userManagerProvider, appPreferencesProvider, scopeProvider);
  }

  public static ProfileCacheServiceImpl newInstance(Lazy userManager, DataStore appPreferences,
      CoroutineScope scope) {
    return new ProfileCacheServiceImpl(userManager, appPreferences, scope);
  }
}
