/*
 * Supplies SharedPreferences to Dagger. get() takes a Context from contextProvider and passes it
 * to CommonModule.Companion.provideAppPrefs, so no module instance is needed.
 */
package com.talvario.drivewell.common.di;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CommonModule_Companion_ProvideAppPrefsFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public CommonModule_Companion_ProvideAppPrefsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideAppPrefs(contextProvider.get());
  }

  public static CommonModule_Companion_ProvideAppPrefsFactory create(
      Provider<Context> contextProvider) {
    return new CommonModule_Companion_ProvideAppPrefsFactory(contextProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException when the module method returns null.
   */
  public static SharedPreferences provideAppPrefs(Context context) {
    return Preconditions.checkNotNullFromProvides(CommonModule.Companion.provideAppPrefs(context));
  }
}
