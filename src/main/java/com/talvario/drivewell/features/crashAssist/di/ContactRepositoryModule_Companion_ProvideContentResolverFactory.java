/*
 * Supplies a ContentResolver to Dagger from a Context. get() pulls the Context from its provider
 * and routes it through provideContentResolver, which delegates to
 * ContactRepositoryModule.Companion and rejects a null result. create builds the factory around
 * the Context provider.
 */
package com.talvario.drivewell.features.crashAssist.di;

import android.content.ContentResolver;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ContactRepositoryModule_Companion_ProvideContentResolverFactory implements Factory {
  private final Provider<Context> contextProvider;

  public ContactRepositoryModule_Companion_ProvideContentResolverFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolver get() {
    return provideContentResolver(contextProvider.get());
  }

  public static ContactRepositoryModule_Companion_ProvideContentResolverFactory create(
      Provider<Context> contextProvider) {
    return new ContactRepositoryModule_Companion_ProvideContentResolverFactory(contextProvider);
  }

  public static ContentResolver provideContentResolver(Context context) {
    ContentResolver contentResolver = ContactRepositoryModule.Companion.provideContentResolver(context);
    // Fails fast with a NullPointerException if the module method returned null, so injected code
    // never receives a null resolver.
    Preconditions.checkNotNull(contentResolver);
    return contentResolver;
  }
}
