/*
 * Creates BroadcastSenderImpl from an Android Context read from its provider on each get() call,
 * so every call builds a new sender, while newInstance takes the Context directly.
 */
package com.talvario.sdk.internal.user;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BroadcastSenderImpl_Factory implements Factory {
  private final Provider contextProvider;

  public BroadcastSenderImpl_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static BroadcastSenderImpl_Factory create(Provider contextProvider) {
    return new BroadcastSenderImpl_Factory(contextProvider);
  }

  public static BroadcastSenderImpl newInstance(Context context) {
    return new BroadcastSenderImpl(context);
  }

  @Override
  public BroadcastSenderImpl get() {
    return newInstance((Context) contextProvider.get());
  }
}
