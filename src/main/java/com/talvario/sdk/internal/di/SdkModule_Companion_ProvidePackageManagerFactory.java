package com.talvario.sdk.internal.di;

import K4.c_2;

import Y4.a_2;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.internal.l_2;

/**
 * Each get() resolves the context and asks SdkModule.Companion for the PackageManager. Nothing is
 * cached here.
 */
public final class SdkModule_Companion_ProvidePackageManagerFactory implements c_2 {
  private final a_2 contextProvider;

  public SdkModule_Companion_ProvidePackageManagerFactory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManager get() {
    return providePackageManager((Context) contextProvider.get());
  }

  public static SdkModule_Companion_ProvidePackageManagerFactory create(a_2 contextProvider) {
    return new SdkModule_Companion_ProvidePackageManagerFactory(contextProvider);
  }

  /**
   * Static so callers can skip the factory. The result goes through l_2.R first.
   */
  public static PackageManager providePackageManager(Context context) {
    PackageManager manager = SdkModule.Companion.providePackageManager(context);
    l_2.R(manager);
    return manager;
  }
}
