/*
 * Builds AnomalyListenerAccessorImpl for dependency injection: get() fetches a Context from the
 * Provider and calls newInstance, so every call creates a new instance.
 */
package com.talvario.sdk;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AnomalyListenerAccessorImpl_Factory implements Factory {
  private final Provider contextProvider;

  public AnomalyListenerAccessorImpl_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnomalyListenerAccessorImpl get() {
    return newInstance((Context) contextProvider.get());
  }

  public static AnomalyListenerAccessorImpl_Factory create(Provider contextProvider) {
    return new AnomalyListenerAccessorImpl_Factory(contextProvider);
  }

  public static AnomalyListenerAccessorImpl newInstance(Context context) {
    return new AnomalyListenerAccessorImpl(context);
  }
}
