/*
 * Supplies the application's PackageInfo to Dagger. It hands both a Context and a PackageManager
 * to AndroidModule.Companion and rejects a null result, so code injected through this factory
 * never sees null. Both dependencies come from providers that are read only when get runs.
 */
package com.talvario.mobilesdk.drivedetector.internal.di;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AndroidModule_Companion_ProvideApplicationPackageInfoFactory implements Factory<PackageInfo> {
  private final Provider<Context> contextProvider;

  private final Provider<PackageManager> packageManagerProvider;

  public AndroidModule_Companion_ProvideApplicationPackageInfoFactory(Provider<Context> contextProvider,
                                                                      Provider<PackageManager> packageManagerProvider) {
    this.contextProvider = contextProvider;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public PackageInfo get() {
    // The Context provider is read before the PackageManager provider, and both are read on every
    // get; reuse of one PackageInfo depends on the component's scoping.
    return provideApplicationPackageInfo(contextProvider.get(), packageManagerProvider.get());
  }

  public static AndroidModule_Companion_ProvideApplicationPackageInfoFactory create(Provider<Context> contextProvider,
                                                                                    Provider<PackageManager> packageManagerProvider) {
    return new AndroidModule_Companion_ProvideApplicationPackageInfoFactory(contextProvider, packageManagerProvider);
  }

  public static PackageInfo provideApplicationPackageInfo(
          Context context,
          PackageManager packageManager) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // injection fails here.
    return Preconditions.checkNotNullFromProvides(AndroidModule.Companion.provideApplicationPackageInfo(context, packageManager));
  }
}
