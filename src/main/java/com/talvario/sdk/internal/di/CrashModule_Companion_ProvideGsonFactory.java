/*
 * Supplies the Gson instance from CrashModule.Companion. get takes no inputs, and each call asks
 * the module again.
 */
package com.talvario.sdk.internal.di;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashModule_Companion_ProvideGsonFactory implements Factory {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static CrashModule_Companion_ProvideGsonFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * A null from the module fails in Preconditions.checkNotNullFromProvides with
   * NullPointerException.
   */
  public static Gson provideGson() {
    Gson gson = CrashModule.Companion.provideGson();
    Preconditions.checkNotNullFromProvides(gson);
    return gson;
  }

  /**
   * A lazy holder: the single factory is created on the first call to create.
   */
  public abstract static class InstanceHolder {
    private static final CrashModule_Companion_ProvideGsonFactory INSTANCE = new CrashModule_Companion_ProvideGsonFactory();

    public static CrashModule_Companion_ProvideGsonFactory getInstance() {
      return INSTANCE;
    }
  }
}
