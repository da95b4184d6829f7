/*
 * Dagger factory that builds a new DefaultCoreEnv from the provided context on every get call;
 * create wraps a provider, and newInstance builds straight from a Context.
 */
package com.talvario.sdk;

import android.content.Context;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultCoreEnv_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider contextProvider;

  public DefaultCoreEnv_Factory(javax.inject.Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultCoreEnv get() {
    return newInstance((Context) contextProvider.get());
  }

  public static DefaultCoreEnv_Factory create(javax.inject.Provider contextProvider) {
    return new DefaultCoreEnv_Factory(contextProvider);
  }

  public static DefaultCoreEnv newInstance(Context context) {
    return new DefaultCoreEnv(context);
  }
}
