package com.talvario.sdk.internal.di;

import android.content.Context;
import android.content.SharedPreferences;

import ec.a_2;

import ld.l_2;

import pb.c_2;

/**
 * Returns SharedPreferences like the persisted variant; the two differ only in which
 * SdkModule.Companion method they call.
 */
public final class SdkModule_Companion_ProvideSpSharedPrefsFactory implements c_2 {
  private final a_2 contextProvider;

  public SdkModule_Companion_ProvideSpSharedPrefsFactory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // A value from the source that is not a Context throws ClassCastException here.
    return provideSpSharedPrefs((Context) contextProvider.get());
  }

  public static SdkModule_Companion_ProvideSpSharedPrefsFactory create(
      a_2 contextProvider) {
    return new SdkModule_Companion_ProvideSpSharedPrefsFactory(contextProvider);
  }

  public static SharedPreferences provideSpSharedPrefs(Context context) {
    SharedPreferences preferences = SdkModule.Companion.provideSpSharedPrefs(context);
    l_2.j(preferences);
    return preferences;
  }
}
