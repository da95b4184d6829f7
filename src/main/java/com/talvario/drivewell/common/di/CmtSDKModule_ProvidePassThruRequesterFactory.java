/*
 * Supplies the SDK PassThruRequester to Dagger. get() fetches a Context and hands it, with the
 * held CmtSDKModule, to the static providePassThruRequester, which calls the module's method of
 * the same name.
 */
package com.talvario.drivewell.common.di;

import android.content.Context;

import com.talvario.sdk.PassThruRequester;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CmtSDKModule_ProvidePassThruRequesterFactory implements Factory<PassThruRequester> {
  private final CmtSDKModule module;

  private final Provider<Context> contextProvider;

  public CmtSDKModule_ProvidePassThruRequesterFactory(CmtSDKModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PassThruRequester get() {
    return providePassThruRequester(module, contextProvider.get());
  }

  public static CmtSDKModule_ProvidePassThruRequesterFactory create(CmtSDKModule module,
      Provider<Context> contextProvider) {
    return new CmtSDKModule_ProvidePassThruRequesterFactory(module, contextProvider);
  }

  /**
   * Callable without a factory object; checkNotNullFromProvides throws NullPointerException when
   * the module returns null instead of a requester.
   */
  public static PassThruRequester providePassThruRequester(CmtSDKModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePassThruRequester(context));
  }
}
