package com.talvario.mobilesdk.crash.internal;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
/**
 * Builds a new CrashPermissionChecker from the injected Context on each get(). No instance is kept
 * here.
 */
public final class CrashStorageProvider implements Factory {
  private final Provider contextProvider;

  public CrashStorageProvider(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CrashPermissionChecker get() {
    return provideCrashStorage((Context) contextProvider.get());
  }

  public static CrashStorageProvider create(Provider contextProvider) {
    return new CrashStorageProvider(contextProvider);
  }

  public static CrashPermissionChecker provideCrashStorage(Context context) {
    return new CrashPermissionChecker(context);
  }
}
