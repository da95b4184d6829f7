/*
 * Yields a UserManager for the graph by passing the Context from contextProvider to
 * SdkModule.Companion.provideUserManager, and returns the value only when it is non-null.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import com.talvario.sdk.UserManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SdkModule_Companion_ProvideUserManagerFactory implements Factory {
  private final Provider contextProvider;

  public SdkModule_Companion_ProvideUserManagerFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserManager get() {
    // The raw provider result is cast to Context, so a wrong type throws ClassCastException.
    return provideUserManager((Context) contextProvider.get());
  }

  public static SdkModule_Companion_ProvideUserManagerFactory create(
      Provider contextProvider) {
    return new SdkModule_Companion_ProvideUserManagerFactory(contextProvider);
  }

  public static UserManager provideUserManager(Context context) {
    UserManager manager = SdkModule.Companion.provideUserManager(context);
    // Null from the module becomes a NullPointerException.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
