/*
 * Provides SharedPreferences through SdkModule.Companion.provideSpSharedPrefs. create wraps a
 * Context provider, get reads it and calls the static method, and the static method checks the
 * result for null before returning it.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SdkModule_Companion_ProvideSpSharedPrefsFactory implements Factory {
  private final Provider contextProvider;

  public SdkModule_Companion_ProvideSpSharedPrefsFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Each call fetches the Context again and repeats the module call.
    return provideSpSharedPrefs((Context) contextProvider.get());
  }

  public static SdkModule_Companion_ProvideSpSharedPrefsFactory create(
      Provider contextProvider) {
    return new SdkModule_Companion_ProvideSpSharedPrefsFactory(contextProvider);
  }

  public static SharedPreferences provideSpSharedPrefs(Context context) {
    SharedPreferences preferences = SdkModule.Companion.provideSpSharedPrefs(context);
    // A null result throws NullPointerException.
    Preconditions.checkNotNullFromProvides(preferences);
    return preferences;
  }
}
