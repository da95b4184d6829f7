package com.talvario.mobilesdk.crash.internal;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
/**
 * Builds a new SelfPermissionChecker from the injected Context on each get(). No instance is kept
 * here.
 */
public final class CrashStorageProvider implements Factory {
  private final Provider contextProvider;

  public CrashStorageProvider(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SelfPermissionChecker get() {
    return provideCrashStorage((Context) contextProvider.get());
  }

  public static CrashStorageProvider create(Provider contextProvider) {
    return new CrashStorageProvider(contextProvider);
  }

  public static SelfPermissionChecker provideCrashStorage(Context context) {
    return new SelfPermissionChecker(context);
  }
}
