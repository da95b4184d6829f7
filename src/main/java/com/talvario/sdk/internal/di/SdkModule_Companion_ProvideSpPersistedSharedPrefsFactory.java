/*
 * Exposes the SharedPreferences that SdkModule.Companion.provideSpPersistedSharedPrefs returns for
 * a Context. It stays separate from provideSpSharedPrefs because it calls a different module
 * method.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SdkModule_Companion_ProvideSpPersistedSharedPrefsFactory implements Factory {
  private final Provider contextProvider;

  public SdkModule_Companion_ProvideSpPersistedSharedPrefsFactory(
      Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context comes from contextProvider on each call, and nothing is stored.
    return provideSpPersistedSharedPrefs((Context) contextProvider.get());
  }

  public static SdkModule_Companion_ProvideSpPersistedSharedPrefsFactory create(
      Provider contextProvider) {
    return new SdkModule_Companion_ProvideSpPersistedSharedPrefsFactory(contextProvider);
  }

  public static SharedPreferences provideSpPersistedSharedPrefs(Context context) {
    SharedPreferences preferences = SdkModule.Companion.provideSpPersistedSharedPrefs(context);
    // Fails with NullPointerException if the module yields null.
    Preconditions.checkNotNullFromProvides(preferences);
    return preferences;
  }
}
