package com.talvario.mobilesdk.fgs.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import ec.a_2;

import ld.l_2;

import pb.c_2;

/**
 * Supplies the PackageManager used by the deinit component's ComponentEnablerImpl. The Context is
 * read on each get().
 */
public final class FgsAndroidModule_Companion_ProvidePackageManager$fgs_impl_releaseFactory implements c_2 {
  private final a_2 contextProvider;

  public FgsAndroidModule_Companion_ProvidePackageManager$fgs_impl_releaseFactory(
      a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManager get() {
    // A provider of a type other than Context throws ClassCastException here.
    return providePackageManager$fgs_impl_release((Context) contextProvider.get());
  }

  public static FgsAndroidModule_Companion_ProvidePackageManager$fgs_impl_releaseFactory create(
      a_2 contextProvider) {
    return new FgsAndroidModule_Companion_ProvidePackageManager$fgs_impl_releaseFactory(contextProvider);
  }

  public static PackageManager providePackageManager$fgs_impl_release(Context context) {
    PackageManager manager = FgsAndroidModule.Companion.providePackageManager$fgs_impl_release(context);
    l_2.j(manager);
    return manager;
  }
}
