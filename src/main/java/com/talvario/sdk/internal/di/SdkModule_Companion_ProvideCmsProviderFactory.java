/*
 * Supplies a CmsProvider by taking a Context from contextProvider and passing it to
 * SdkModule.Companion.provideCmsProvider. create builds the factory, get repeats the lookup on
 * every call, and the static method can be called directly without a factory.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import com.talvario.sdk.cms.CmsProvider;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SdkModule_Companion_ProvideCmsProviderFactory implements Factory {
  private final Provider contextProvider;

  public SdkModule_Companion_ProvideCmsProviderFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CmsProvider get() {
    return provideCmsProvider((Context) contextProvider.get());
  }

  public static SdkModule_Companion_ProvideCmsProviderFactory create(
      Provider contextProvider) {
    return new SdkModule_Companion_ProvideCmsProviderFactory(contextProvider);
  }

  public static CmsProvider provideCmsProvider(Context context) {
    CmsProvider provider = SdkModule.Companion.provideCmsProvider(context);
    // Throws NullPointerException if the module returns null, so a null provider never reaches an
    // injection site.
    Preconditions.checkNotNullFromProvides(provider);
    return provider;
  }
}
