/*
 * Supplies the CoroutineScope used for user profile work by handing the injected
 * DispatcherProvider to AccountModule.Companion.provideUserProfileScope. Each call to get asks the
 * module again. Whether callers share one scope therefore depends on how the component scopes this
 * binding.
 */
package com.talvario.drivewell.features.account.di;

import com.talvario.drivewell.common.util.DispatcherProvider;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountModule_Companion_ProvideUserProfileScopeFactory implements Factory<CoroutineScope> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  public AccountModule_Companion_ProvideUserProfileScopeFactory(
      Provider<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideUserProfileScope(dispatcherProvider.get());
  }

  public static AccountModule_Companion_ProvideUserProfileScopeFactory create(
      Provider<DispatcherProvider> dispatcherProvider) {
    return new AccountModule_Companion_ProvideUserProfileScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope provideUserProfileScope(DispatcherProvider dispatcherProvider) {
    // A null scope returned by the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(AccountModule.Companion.provideUserProfileScope(dispatcherProvider));
  }
}
