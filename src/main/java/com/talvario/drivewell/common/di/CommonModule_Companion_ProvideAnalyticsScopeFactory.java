/*
 * Supplies a CoroutineScope to Dagger by passing a DispatcherProvider to
 * CommonModule.Companion.provideAnalyticsScope. The call goes through the companion object, so no
 * module instance is held. Several factories in this package return CoroutineScope the same way
 * and differ only in the module method they call.
 */
package com.talvario.drivewell.common.di;

import com.talvario.drivewell.common.util.DispatcherProvider;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CommonModule_Companion_ProvideAnalyticsScopeFactory implements Factory<CoroutineScope> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  public CommonModule_Companion_ProvideAnalyticsScopeFactory(
      Provider<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The DispatcherProvider is fetched on every call; this class keeps no scope of its own.
    return provideAnalyticsScope(dispatcherProvider.get());
  }

  public static CommonModule_Companion_ProvideAnalyticsScopeFactory create(
      Provider<DispatcherProvider> dispatcherProvider) {
    return new CommonModule_Companion_ProvideAnalyticsScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope provideAnalyticsScope(DispatcherProvider dispatcherProvider) {
    return Preconditions.checkNotNullFromProvides(CommonModule.Companion.provideAnalyticsScope(dispatcherProvider));
  }
}
