package com.talvario.sdk.internal.di;

import android.content.Context;
import android.content.SharedPreferences;

import ec.a_2;

import ld.l_2;

import pb.c_2;

/**
 * Both this factory and SdkModule_Companion_ProvideSpSharedPrefsFactory return SharedPreferences,
 * so a caller gets whichever of the two it was wired to.
 */
public final class SdkModule_Companion_ProvideSpPersistedSharedPrefsFactory implements c_2 {
  private final a_2 contextProvider;

  public SdkModule_Companion_ProvideSpPersistedSharedPrefsFactory(
      a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is read on every call; nothing is held here.
    return provideSpPersistedSharedPrefs((Context) contextProvider.get());
  }

  public static SdkModule_Companion_ProvideSpPersistedSharedPrefsFactory create(
      a_2 contextProvider) {
    return new SdkModule_Companion_ProvideSpPersistedSharedPrefsFactory(contextProvider);
  }

  public static SharedPreferences provideSpPersistedSharedPrefs(Context context) {
    SharedPreferences preferences = SdkModule.Companion.provideSpPersistedSharedPrefs(context);
    l_2.j(preferences);
    return preferences;
  }
}
