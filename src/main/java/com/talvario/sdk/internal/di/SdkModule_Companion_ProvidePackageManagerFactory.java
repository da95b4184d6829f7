/*
 * Dagger factory that fetches a Context from its provider on each get() and hands it to
 * SdkModule.Companion.providePackageManager, returning the PackageManager the module builds.
 * create wraps the provider without calling it.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Preconditions;

public final class SdkModule_Companion_ProvidePackageManagerFactory implements Factory {
  private final Provider contextProvider;

  public SdkModule_Companion_ProvidePackageManagerFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManager get() {
    // The Context is requested again on every call and cast before use. A value of the wrong type
    // throws ClassCastException.
    return providePackageManager((Context) contextProvider.get());
  }

  public static SdkModule_Companion_ProvidePackageManagerFactory create(Provider contextProvider) {
    return new SdkModule_Companion_ProvidePackageManagerFactory(contextProvider);
  }

  /**
   * Static so callers can skip the factory. The result goes through Preconditions.checkNotNullFromProvides first.
   */
  public static PackageManager providePackageManager(Context context) {
    PackageManager manager = SdkModule.Companion.providePackageManager(context);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
