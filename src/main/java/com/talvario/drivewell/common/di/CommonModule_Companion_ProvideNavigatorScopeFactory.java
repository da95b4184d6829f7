/*
 * Supplies a CoroutineScope to Dagger by passing a DispatcherProvider to
 * CommonModule.Companion.provideNavigatorScope. Its return type is the same as the other scope
 * factories here; only the module method it calls sets it apart.
 */
package com.talvario.drivewell.common.di;

import com.talvario.drivewell.common.util.DispatcherProvider;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CommonModule_Companion_ProvideNavigatorScopeFactory implements Factory<CoroutineScope> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  public CommonModule_Companion_ProvideNavigatorScopeFactory(
      Provider<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // dispatcherProvider is asked again on each call; nothing is stored here.
    return provideNavigatorScope(dispatcherProvider.get());
  }

  public static CommonModule_Companion_ProvideNavigatorScopeFactory create(
      Provider<DispatcherProvider> dispatcherProvider) {
    return new CommonModule_Companion_ProvideNavigatorScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope provideNavigatorScope(DispatcherProvider dispatcherProvider) {
    return Preconditions.checkNotNullFromProvides(CommonModule.Companion.provideNavigatorScope(dispatcherProvider));
  }
}
