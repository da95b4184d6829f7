/*
 * Creates UserProfileServiceImpl for Dagger from five providers: authentication manager, profile
 * manager, dispatcher provider, Lifecycle and coroutine scope. Unlike the other account factories
 * shown, none of these dependencies is wrapped in Lazy. Every provider is therefore called in full
 * on each get, before the constructor runs.
 */
package com.talvario.drivewell.features.account.data.service;

import androidx.lifecycle.Lifecycle;

import com.talvario.drivewell.common.util.DispatcherProvider;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class UserProfileServiceImpl_Factory implements Factory<UserProfileServiceImpl> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<Lifecycle> lifecycleProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * One field is kept per provider, so each get resolves its dependencies anew. Whether that
   * yields new objects depends on how the bindings are scoped in the component.
   */
  public UserProfileServiceImpl_Factory(Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<DispatcherProvider> dispatcherProvider, Provider<Lifecycle> lifecycleProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public UserProfileServiceImpl get() {
    // Providers are called left to right, starting with the authentication manager, so any work
    // done to build them happens in that sequence.
    return newInstance(authenticationManagerProvider.get(), profileManagerProvider.get(), dispatcherProvider.get(), lifecycleProvider.get(), scopeProvider.get());
  }

  public static UserProfileServiceImpl_Factory create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<DispatcherProvider> dispatcherProvider, Provider<Lifecycle> lifecycleProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new UserProfileServiceImpl_Factory(authenticationManagerProvider, profileManagerProvider, dispatcherProvider, lifecycleProvider, scopeProvider);
  }

  /**
   * Usable directly when all five dependencies are already in hand. Its parameters follow the same
   * order as the constructor call.
   */
  public static UserProfileServiceImpl newInstance(AuthenticationManager authenticationManager,
      ProfileManager profileManager, DispatcherProvider dispatcherProvider, Lifecycle lifecycle,
      CoroutineScope scope) {
    return new UserProfileServiceImpl(authenticationManager, profileManager, dispatcherProvider, lifecycle, scope);
  }
}
