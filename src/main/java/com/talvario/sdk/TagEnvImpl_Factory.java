package com.talvario.sdk;

import android.content.Context;

import ec.a_2;

import pb.c_2;

/**
 * Gets a Context from the provider and builds a new TagEnvImpl on every get().
 */
public final class TagEnvImpl_Factory implements c_2 {
  private final a_2 provider;

  public TagEnvImpl_Factory(a_2 provider) {
    this.provider = provider;
  }

  public static TagEnvImpl_Factory create(a_2 provider) {
    return new TagEnvImpl_Factory(provider);
  }

  public static TagEnvImpl newInstance(Context context) {
    return new TagEnvImpl(context);
  }

  @Override
  public TagEnvImpl get() {
    return newInstance((Context) provider.get());
  }
}
