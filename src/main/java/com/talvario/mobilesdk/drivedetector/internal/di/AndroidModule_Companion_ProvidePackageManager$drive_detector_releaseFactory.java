/*
 * Supplies PackageManager to Dagger by passing the provided Context to AndroidModule.Companion and
 * refusing a null result, so code injected through this factory never sees null.
 */
package com.talvario.mobilesdk.drivedetector.internal.di;

import android.content.Context;
import android.content.pm.PackageManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AndroidModule_Companion_ProvidePackageManager$drive_detector_releaseFactory implements Factory<PackageManager> {
  private final Provider<Context> contextProvider;

  public AndroidModule_Companion_ProvidePackageManager$drive_detector_releaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManager get() {
    // Each get reads the Context and calls the module again; reuse of one manager depends on the
    // component's scoping.
    return providePackageManager$drive_detector_release(contextProvider.get());
  }

  public static AndroidModule_Companion_ProvidePackageManager$drive_detector_releaseFactory create(
          Provider<Context> contextProvider) {
    return new AndroidModule_Companion_ProvidePackageManager$drive_detector_releaseFactory(contextProvider);
  }

  public static PackageManager providePackageManager$drive_detector_release(
          Context context) {
    // checkNotNullFromProvides throws NullPointerException when the module method yields null.
    return Preconditions.checkNotNullFromProvides(AndroidModule.Companion.providePackageManager$drive_detector_release(context));
  }
}
