/*
 * Supplies a CoroutineScope to Dagger by passing a DispatcherProvider to
 * CommonModule.Companion.provideGeocoderScope. It shares its return type with the other scope
 * factories in this package and differs only in the module method it calls.
 */
package com.talvario.drivewell.common.di;

import com.talvario.drivewell.common.util.DispatcherProvider;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CommonModule_Companion_ProvideGeocoderScopeFactory implements Factory<CoroutineScope> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  public CommonModule_Companion_ProvideGeocoderScopeFactory(
      Provider<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The DispatcherProvider is resolved on every get(); this class does not cache the scope.
    return provideGeocoderScope(dispatcherProvider.get());
  }

  public static CommonModule_Companion_ProvideGeocoderScopeFactory create(
      Provider<DispatcherProvider> dispatcherProvider) {
    return new CommonModule_Companion_ProvideGeocoderScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope provideGeocoderScope(DispatcherProvider dispatcherProvider) {
    return Preconditions.checkNotNullFromProvides(CommonModule.Companion.provideGeocoderScope(dispatcherProvider));
  }
}
