/*
 * Exposes AuthenticationManager by passing the concrete AuthenticationManagerImpl from its
 * provider to AccountModule.Companion.provideAuthManager. The null check sits in the static
 * provideAuthManager, so both get and direct callers receive a non-null binding.
 */
package com.talvario.drivewell.features.account.di;

import com.talvario.drivewell.features.account.data.service.AuthenticationManager;
import com.talvario.drivewell.features.account.data.service.AuthenticationManagerImpl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountModule_Companion_ProvideAuthManagerFactory implements Factory<AuthenticationManager> {
  private final Provider<AuthenticationManagerImpl> implProvider;

  public AccountModule_Companion_ProvideAuthManagerFactory(
      Provider<AuthenticationManagerImpl> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public AuthenticationManager get() {
    return provideAuthManager(implProvider.get());
  }

  public static AccountModule_Companion_ProvideAuthManagerFactory create(
      Provider<AuthenticationManagerImpl> implProvider) {
    return new AccountModule_Companion_ProvideAuthManagerFactory(implProvider);
  }

  public static AuthenticationManager provideAuthManager(AuthenticationManagerImpl impl) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null,
    // rather than letting null reach injected fields.
    return Preconditions.checkNotNullFromProvides(AccountModule.Companion.provideAuthManager(impl));
  }
}
