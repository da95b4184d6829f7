package com.talvario.sdk.internal.di;

import android.content.Context;
import android.content.pm.PackageManager;

import ec.a_2;

import ld.l_2;

import pb.c_2;

/**
 * Each get resolves the context provider and performs a fresh module lookup; no result is kept.
 */
public final class AndroidModule_Companion_ProvidePackageManagerFactory implements c_2 {
  private final a_2 contextProvider;

  public AndroidModule_Companion_ProvidePackageManagerFactory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManager get() {
    return providePackageManager((Context) contextProvider.get());
  }

  public static AndroidModule_Companion_ProvidePackageManagerFactory create(
      a_2 contextProvider) {
    return new AndroidModule_Companion_ProvidePackageManagerFactory(contextProvider);
  }

  /**
   * Returns the module's reference itself after passing it to l_2.j.
   */
  public static PackageManager providePackageManager(Context context) {
    PackageManager manager = AndroidModule.Companion.providePackageManager(context);
    l_2.j(manager);
    return manager;
  }
}
