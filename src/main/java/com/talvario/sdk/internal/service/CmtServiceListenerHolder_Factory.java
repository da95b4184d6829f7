/*
 * Builds CmtServiceListenerHolder objects for Dagger injection. The two providers are stored when
 * the factory is built. Each get() call pulls a Context and a ServiceConfiguration from them and
 * passes both to a new holder.
 */
package com.talvario.sdk.internal.service;

import android.content.Context;

import com.talvario.sdk.types.ServiceConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CmtServiceListenerHolder_Factory implements Factory<CmtServiceListenerHolder> {
  private final Provider<Context> contextProvider;

  private final Provider<ServiceConfiguration> configurationProvider;

  public CmtServiceListenerHolder_Factory(Provider<Context> contextProvider,
      Provider<ServiceConfiguration> configurationProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CmtServiceListenerHolder get() {
    // Both providers are asked on every call and nothing is cached here. Whether two holders share
    // a context or configuration depends on the providers alone.
    return newInstance(contextProvider.get(), configurationProvider.get());
  }

  public static CmtServiceListenerHolder_Factory create(Provider<Context> contextProvider,
      Provider<ServiceConfiguration> configurationProvider) {
    return new CmtServiceListenerHolder_Factory(contextProvider, configurationProvider);
  }

  public static CmtServiceListenerHolder newInstance(Context context,
      ServiceConfiguration configuration) {
    return new CmtServiceListenerHolder(context, configuration);
  }
}
