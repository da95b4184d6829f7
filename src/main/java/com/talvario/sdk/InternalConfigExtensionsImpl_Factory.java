package com.talvario.sdk;

import Y4.a_2;

import android.content.Context;

import K4.c_2;

/**
 * Builds a new InternalConfigExtensionsImpl on every get(), separate from the one cached by
 * InternalConfigExtensions.get. The two can be different objects.
 */
public final class InternalConfigExtensionsImpl_Factory implements c_2 {
  private final a_2 contextProvider;

  public InternalConfigExtensionsImpl_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InternalConfigExtensionsImpl get() {
    return newInstance((Context) contextProvider.get());
  }

  public static InternalConfigExtensionsImpl_Factory create(a_2 contextProvider) {
    return new InternalConfigExtensionsImpl_Factory(contextProvider);
  }

  public static InternalConfigExtensionsImpl newInstance(Context context) {
    return new InternalConfigExtensionsImpl(context);
  }
}
