/*
 * Supplies the SDK Model to Dagger. get() fetches a Context from contextProvider and passes it,
 * with the held CmtSDKModule instance, to the static provideAppModel, which calls the module
 * method.
 */
package com.talvario.drivewell.common.di;

import android.content.Context;

import com.talvario.sdk.Model;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CmtSDKModule_ProvideAppModelFactory implements Factory<Model> {
  private final CmtSDKModule module;

  private final Provider<Context> contextProvider;

  public CmtSDKModule_ProvideAppModelFactory(CmtSDKModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Model get() {
    return provideAppModel(module, contextProvider.get());
  }

  public static CmtSDKModule_ProvideAppModelFactory create(CmtSDKModule module,
      Provider<Context> contextProvider) {
    return new CmtSDKModule_ProvideAppModelFactory(module, contextProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module returns null, so a missing
   * Model fails here rather than at its first use.
   */
  public static Model provideAppModel(CmtSDKModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppModel(context));
  }
}
