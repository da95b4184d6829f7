package com.talvario.sdk.internal.di;

import android.content.Context;

import com.talvario.sdk.cms.CmsProvider;

import ec.a_2;

import ld.l_2;

import pb.c_2;

/**
 * Builds a CmsProvider from a Context looked up on every get(); this class keeps nothing between
 * calls.
 */
public final class SdkModule_Companion_ProvideCmsProviderFactory implements c_2 {
  private final a_2 contextProvider;

  public SdkModule_Companion_ProvideCmsProviderFactory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CmsProvider get() {
    // The cast throws ClassCastException at call time if the source yields something other than a
    // Context.
    return provideCmsProvider((Context) contextProvider.get());
  }

  public static SdkModule_Companion_ProvideCmsProviderFactory create(
      a_2 contextProvider) {
    return new SdkModule_Companion_ProvideCmsProviderFactory(contextProvider);
  }

  public static CmsProvider provideCmsProvider(Context context) {
    CmsProvider provider = SdkModule.Companion.provideCmsProvider(context);
    l_2.j(provider);
    return provider;
  }
}
