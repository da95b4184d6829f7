package com.talvario.sdk;

import android.content.Context;

import ec.a_2;
import pb.c_2;

/**
 * Creates AnomalyListenerAccessorImpl from the context supplied by contextProvider. get() builds a
 * new instance on every call.
 */
public final class AnomalyListenerAccessorImpl_Factory implements c_2 {
  private final a_2 contextProvider;

  public AnomalyListenerAccessorImpl_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnomalyListenerAccessorImpl get() {
    return newInstance((Context) contextProvider.get());
  }

  public static AnomalyListenerAccessorImpl_Factory create(a_2 contextProvider) {
    return new AnomalyListenerAccessorImpl_Factory(contextProvider);
  }

  public static AnomalyListenerAccessorImpl newInstance(Context context) {
    return new AnomalyListenerAccessorImpl(context);
  }
}
