/*
 * Dependency-injection factory that builds a TagEnvImpl from the Context its provider supplies.
 */
package com.talvario.sdk;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TagEnvImpl_Factory implements Factory {
  private final Provider provider;

  public TagEnvImpl_Factory(Provider provider) {
    this.provider = provider;
  }

  public static TagEnvImpl_Factory create(Provider provider) {
    return new TagEnvImpl_Factory(provider);
  }

  public static TagEnvImpl newInstance(Context context) {
    return new TagEnvImpl(context);
  }

  @Override
  public TagEnvImpl get() {
    // The provider is queried on each call, so every get returns a new TagEnvImpl.
    return newInstance((Context) provider.get());
  }
}
