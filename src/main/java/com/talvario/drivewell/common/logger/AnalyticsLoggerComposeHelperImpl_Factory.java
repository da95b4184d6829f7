/*
 * Builds AnalyticsLoggerComposeHelperImpl objects for a Dagger graph. The factory stores providers
 * for a CoroutineScope and a Context. Each get() pulls one value from each provider and passes
 * them to newInstance. create() only wraps the two providers, so neither is resolved before get()
 * is called.
 */
package com.talvario.drivewell.common.logger;

import android.content.Context;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class AnalyticsLoggerComposeHelperImpl_Factory implements Factory<AnalyticsLoggerComposeHelperImpl> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Context> contextProvider;

  public AnalyticsLoggerComposeHelperImpl_Factory(Provider<CoroutineScope> scopeProvider, Provider<Context> contextProvider) {
    this.scopeProvider = scopeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsLoggerComposeHelperImpl get() {
    // The scope is fetched before the context. Whether repeated get() calls share values depends
    // only on how the two providers are bound.
    return newInstance(scopeProvider.get(), contextProvider.get());
  }

  public static AnalyticsLoggerComposeHelperImpl_Factory create(
      Provider<CoroutineScope> scopeProvider, Provider<Context> contextProvider) {
    return new AnalyticsLoggerComposeHelperImpl_Factory(scopeProvider, contextProvider);
  }

  public static AnalyticsLoggerComposeHelperImpl newInstance(CoroutineScope scope,
      Context context) {
    return new AnalyticsLoggerComposeHelperImpl(scope, context);
  }
}
