/*
 * Supplies a PackageManager for injection. Each get asks the provider for a Context and passes it
 * to providePackageManager, which calls the module and stops a null result with
 * NullPointerException.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;
import android.content.pm.PackageManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AndroidModule_Companion_ProvidePackageManagerFactory implements Factory {
  private final Provider contextProvider;

  public AndroidModule_Companion_ProvidePackageManagerFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManager get() {
    // Nothing is cached here, so each call repeats the Context lookup and the module call.
    return providePackageManager((Context) contextProvider.get());
  }

  /**
   * Does the same as the public constructor, and the provider is not called yet.
   */
  public static AndroidModule_Companion_ProvidePackageManagerFactory create(
      Provider contextProvider) {
    return new AndroidModule_Companion_ProvidePackageManagerFactory(contextProvider);
  }

  /**
   * Returns the module's reference itself after passing it to Preconditions.checkNotNullFromProvides.
   */
  public static PackageManager providePackageManager(Context context) {
    PackageManager manager = AndroidModule.Companion.providePackageManager(context);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
