/*
 * Supplies the AuthUserProfileManager from the core TmInternalApi. get resolves that API from the
 * provider and passes it to provideAuthUserProfileManager, which calls OneCmtCoreModule.Companion
 * and checks the result.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.tminternal.TmInternalApi;
import com.talvario.mobilesdk.core.tminternal.profile.AuthUserProfileManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class OneCmtCoreModule_Companion_ProvideAuthUserProfileManagerFactory implements Factory {
  private final Provider apiProvider;

  public OneCmtCoreModule_Companion_ProvideAuthUserProfileManagerFactory(Provider apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AuthUserProfileManager get() {
    // The cast targets the core package's TmInternalApi, not the crash package's type with the
    // same simple name. A provider of the other type fails here with ClassCastException.
    return provideAuthUserProfileManager((TmInternalApi) apiProvider.get());
  }

  public static OneCmtCoreModule_Companion_ProvideAuthUserProfileManagerFactory create(
      Provider apiProvider) {
    return new OneCmtCoreModule_Companion_ProvideAuthUserProfileManagerFactory(apiProvider);
  }

  /**
   * A null from the module throws NullPointerException via Preconditions.checkNotNullFromProvides.
   */
  public static AuthUserProfileManager provideAuthUserProfileManager(TmInternalApi api) {
    AuthUserProfileManager manager = OneCmtCoreModule.Companion.provideAuthUserProfileManager(api);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
