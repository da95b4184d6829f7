/*
 * Supplies a CoroutineScope to Dagger by passing a DispatcherProvider to
 * CommonModule.Companion.provideSharingScope. Like the other scope factories in this package, it
 * differs only in the module method it calls.
 */
package com.talvario.drivewell.common.di;

import com.talvario.drivewell.common.util.DispatcherProvider;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CommonModule_Companion_ProvideSharingScopeFactory implements Factory<CoroutineScope> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  public CommonModule_Companion_ProvideSharingScopeFactory(
      Provider<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideSharingScope(dispatcherProvider.get());
  }

  public static CommonModule_Companion_ProvideSharingScopeFactory create(
      Provider<DispatcherProvider> dispatcherProvider) {
    return new CommonModule_Companion_ProvideSharingScopeFactory(dispatcherProvider);
  }

  /**
   * checkNotNullFromProvides turns a null scope from the module into an immediate
   * NullPointerException.
   */
  public static CoroutineScope provideSharingScope(DispatcherProvider dispatcherProvider) {
    return Preconditions.checkNotNullFromProvides(CommonModule.Companion.provideSharingScope(dispatcherProvider));
  }
}
