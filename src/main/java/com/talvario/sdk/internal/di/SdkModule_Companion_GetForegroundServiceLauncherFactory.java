/*
 * Dagger factory that builds a ForegroundServiceLauncher through
 * SdkModule.Companion.getForegroundServiceLauncher on each get(). Only the Context is resolved up
 * front. The other two providers are passed on unread, so the module decides when, or whether, to
 * query them.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;

import com.talvario.sdk.internal.service.ForegroundServiceLauncher;
import dagger.internal.Preconditions;

public final class SdkModule_Companion_GetForegroundServiceLauncherFactory implements Factory {
  private final Provider contextProvider;

  private final Provider firstProvider;

  private final Provider secondProvider;

  public SdkModule_Companion_GetForegroundServiceLauncherFactory(Provider contextProvider,
      Provider firstProvider, Provider secondProvider) {
    this.contextProvider = contextProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public ForegroundServiceLauncher get() {
    // firstProvider and secondProvider are passed as Provider objects, not values, so nothing is
    // fetched from them here.
    return getForegroundServiceLauncher((Context) contextProvider.get(), firstProvider, secondProvider);
  }

  public static SdkModule_Companion_GetForegroundServiceLauncherFactory create(
      Provider contextProvider, Provider firstProvider,
      Provider secondProvider) {
    return new SdkModule_Companion_GetForegroundServiceLauncherFactory(contextProvider, firstProvider, secondProvider);
  }

  public static ForegroundServiceLauncher getForegroundServiceLauncher(Context context,
      Provider first,
      Provider second) {
    ForegroundServiceLauncher foregroundServiceLauncher = SdkModule.Companion.getForegroundServiceLauncher(context,
        first, second);
    // A null launcher from the module throws NullPointerException here, so this method never
    // returns null.
    Preconditions.checkNotNullFromProvides(foregroundServiceLauncher);
    return foregroundServiceLauncher;
  }
}
