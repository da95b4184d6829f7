/*
 * Dagger factory that builds a new InternalConfigExtensionsImpl from the Provider's Context on
 * each get(). These objects are separate from the one cached by
 * InternalConfigExtensions.Companion.
 */
package com.talvario.sdk;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

public final class InternalConfigExtensionsImpl_Factory implements Factory {
  private final Provider contextProvider;

  public InternalConfigExtensionsImpl_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InternalConfigExtensionsImpl get() {
    // The cast throws ClassCastException if the Provider yields something other than a Context.
    return newInstance((Context) contextProvider.get());
  }

  public static InternalConfigExtensionsImpl_Factory create(Provider contextProvider) {
    return new InternalConfigExtensionsImpl_Factory(contextProvider);
  }

  public static InternalConfigExtensionsImpl newInstance(Context context) {
    return new InternalConfigExtensionsImpl(context);
  }
}
