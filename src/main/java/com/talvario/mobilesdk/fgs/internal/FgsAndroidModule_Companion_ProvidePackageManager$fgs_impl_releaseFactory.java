/*
 * Supplies a PackageManager taken from FgsAndroidModule.Companion for the Context held by its
 * provider. DaggerFgsDeinitComponent wraps this factory in DoubleCheck, so there the lookup runs
 * once per component. Used on its own, every get() repeats the lookup.
 */
package com.talvario.mobilesdk.fgs.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import dagger.internal.Factory;
public final class FgsAndroidModule_Companion_ProvidePackageManager$fgs_impl_releaseFactory implements Factory {
  private final Provider contextProvider;

  public FgsAndroidModule_Companion_ProvidePackageManager$fgs_impl_releaseFactory(
      Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManager get() {
    return providePackageManager$fgs_impl_release((Context) contextProvider.get());
  }

  public static FgsAndroidModule_Companion_ProvidePackageManager$fgs_impl_releaseFactory create(
      Provider contextProvider) {
    return new FgsAndroidModule_Companion_ProvidePackageManager$fgs_impl_releaseFactory(contextProvider);
  }

  public static PackageManager providePackageManager$fgs_impl_release(Context context) {
    PackageManager manager = FgsAndroidModule.Companion.providePackageManager$fgs_impl_release(context);
    // Rejects a null result from the module with an exception instead of returning it.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
