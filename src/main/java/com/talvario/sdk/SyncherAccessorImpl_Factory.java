/*
 * Dependency-injection factory that builds a SyncherAccessorImpl from the Context its provider
 * supplies.
 */
package com.talvario.sdk;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SyncherAccessorImpl_Factory implements Factory {
  private final Provider provider;

  public SyncherAccessorImpl_Factory(Provider provider) {
    this.provider = provider;
  }

  public static SyncherAccessorImpl_Factory create(Provider provider) {
    return new SyncherAccessorImpl_Factory(provider);
  }

  public static SyncherAccessorImpl newInstance(Context context) {
    return new SyncherAccessorImpl(context);
  }

  @Override
  public SyncherAccessorImpl get() {
    // The provider is queried on each call, so every get returns a new accessor.
    return newInstance((Context) provider.get());
  }
}
