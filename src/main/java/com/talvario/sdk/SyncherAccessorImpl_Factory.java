package com.talvario.sdk;

import android.content.Context;

import ec.a_2;

import pb.c_2;

/**
 * Gets a Context from the provider and builds a new SyncherAccessorImpl on every get().
 */
public final class SyncherAccessorImpl_Factory implements c_2 {
  private final a_2 provider;

  public SyncherAccessorImpl_Factory(a_2 provider) {
    this.provider = provider;
  }

  public static SyncherAccessorImpl_Factory create(a_2 provider) {
    return new SyncherAccessorImpl_Factory(provider);
  }

  public static SyncherAccessorImpl newInstance(Context context) {
    return new SyncherAccessorImpl(context);
  }

  @Override
  public SyncherAccessorImpl get() {
    return newInstance((Context) provider.get());
  }
}
