/*
 * Supplies a ContentResolver to Dagger by passing a Context from contextProvider to
 * ContextModule.Companion.provideContentResolver, called through the companion object so no module
 * instance is held.
 */
package com.talvario.drivewell.common.di;

import android.content.ContentResolver;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ContextModule_Companion_ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final Provider<Context> contextProvider;

  public ContextModule_Companion_ProvideContentResolverFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolver get() {
    return provideContentResolver(contextProvider.get());
  }

  public static ContextModule_Companion_ProvideContentResolverFactory create(
      Provider<Context> contextProvider) {
    return new ContextModule_Companion_ProvideContentResolverFactory(contextProvider);
  }

  /**
   * checkNotNullFromProvides turns a null ContentResolver from the module into an immediate
   * NullPointerException.
   */
  public static ContentResolver provideContentResolver(Context context) {
    return Preconditions.checkNotNullFromProvides(ContextModule.Companion.provideContentResolver(context));
  }
}
