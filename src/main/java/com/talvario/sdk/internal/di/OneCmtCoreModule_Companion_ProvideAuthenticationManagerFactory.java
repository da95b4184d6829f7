/*
 * Supplies the AuthenticationManager from a CmtCore. get resolves the core from the stored
 * provider and hands it to provideAuthenticationManager, which asks OneCmtCoreModule.Companion for
 * the manager. Nothing is cached in this factory, so every get repeats the lookup.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory implements Factory {
  private final Provider coreProvider;

  public OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory(Provider coreProvider) {
    this.coreProvider = coreProvider;
  }

  @Override
  public AuthenticationManager get() {
    // A provider that does not yield CmtCore fails here with ClassCastException, because the Provider
    // field type catches nothing at compile time.
    return provideAuthenticationManager((CmtCore) coreProvider.get());
  }

  /**
   * Does the same as the constructor: the provider is stored but not called.
   */
  public static OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory create(
      Provider coreProvider) {
    return new OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory(coreProvider);
  }

  /**
   * Static, so it works without a factory instance. Preconditions.checkNotNullFromProvides throws
   * NullPointerException when the module returns null.
   */
  public static AuthenticationManager provideAuthenticationManager(CmtCore core) {
    AuthenticationManager manager = OneCmtCoreModule.Companion.provideAuthenticationManager(core);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
