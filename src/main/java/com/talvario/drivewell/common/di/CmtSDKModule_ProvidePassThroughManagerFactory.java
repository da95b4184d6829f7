/*
 * Supplies PassThroughManager to Dagger by calling CmtSDKModule.providePassThroughManager with a
 * Model and a Context, each taken from its own injected provider. The module instance is fixed at
 * construction, and the dependencies are resolved anew on every get().
 */
package com.talvario.drivewell.common.di;

import android.content.Context;

import com.talvario.drivewell.app.PassThroughManager;
import com.talvario.sdk.Model;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CmtSDKModule_ProvidePassThroughManagerFactory implements Factory<PassThroughManager> {
  private final CmtSDKModule module;

  private final Provider<Model> modelProvider;

  private final Provider<Context> contextProvider;

  public CmtSDKModule_ProvidePassThroughManagerFactory(CmtSDKModule module,
      Provider<Model> modelProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PassThroughManager get() {
    // Arguments are evaluated left to right, so modelProvider is asked before contextProvider; no
    // result is stored in this class.
    return providePassThroughManager(module, modelProvider.get(), contextProvider.get());
  }

  public static CmtSDKModule_ProvidePassThroughManagerFactory create(CmtSDKModule module,
      Provider<Model> modelProvider, Provider<Context> contextProvider) {
    return new CmtSDKModule_ProvidePassThroughManagerFactory(module, modelProvider, contextProvider);
  }

  /**
   * A null result from the module is turned into a NullPointerException by
   * checkNotNullFromProvides.
   */
  public static PassThroughManager providePassThroughManager(CmtSDKModule instance, Model model,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePassThroughManager(model, context));
  }
}
