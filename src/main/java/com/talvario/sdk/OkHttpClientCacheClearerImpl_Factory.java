/*
 * Dagger factory for OkHttpClientCacheClearerImpl. Each get call asks the provider for a Context
 * and passes it to newInstance, so every call yields a new clearer.
 */
package com.talvario.sdk;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OkHttpClientCacheClearerImpl_Factory implements Factory<OkHttpClientCacheClearerImpl> {
  private final Provider<Context> contextProvider;

  public OkHttpClientCacheClearerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static OkHttpClientCacheClearerImpl_Factory create(Provider<Context> contextProvider) {
    return new OkHttpClientCacheClearerImpl_Factory(contextProvider);
  }

  public static OkHttpClientCacheClearerImpl newInstance(Context context) {
    return new OkHttpClientCacheClearerImpl(context);
  }

  @Override
  public OkHttpClientCacheClearerImpl get() {
    return newInstance(contextProvider.get());
  }
}
