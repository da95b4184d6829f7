/*
 * Dagger factory whose get() resolves the Context provider and builds a new
 * FusedLocationClientProvider from it on every call, keeping no instance.
 */
package com.talvario.mobilesdk.crash.internal;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class CrashSettingsStoreProvider implements Factory {
  private final Provider contextProvider;

  public CrashSettingsStoreProvider(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FusedLocationClientProvider get() {
    return provideSettingsStore((Context) contextProvider.get());
  }

  public static CrashSettingsStoreProvider create(Provider contextProvider) {
    return new CrashSettingsStoreProvider(contextProvider);
  }

  /**
   * Static path usable without a factory; the context passes straight to the constructor with no
   * null check.
   */
  public static FusedLocationClientProvider provideSettingsStore(Context context) {
    return new FusedLocationClientProvider(context);
  }
}
