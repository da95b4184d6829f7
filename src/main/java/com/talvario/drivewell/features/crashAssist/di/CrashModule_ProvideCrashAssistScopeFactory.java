/*
 * Supplies the crash-assist CoroutineScope. get() takes a DispatcherProvider from its provider and
 * passes it to provideCrashAssistScope, which asks CrashModule.INSTANCE for the scope and rejects
 * null. create wraps the dispatcher provider in a factory.
 */
package com.talvario.drivewell.features.crashAssist.di;

import com.talvario.drivewell.common.util.DispatcherProvider;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashModule_ProvideCrashAssistScopeFactory implements Factory {
  private final Provider<DispatcherProvider> dispatcherProvider;

  public CrashModule_ProvideCrashAssistScopeFactory(
      Provider<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // No scope is kept here; each call asks CrashModule again.
    return provideCrashAssistScope(dispatcherProvider.get());
  }

  public static CrashModule_ProvideCrashAssistScopeFactory create(
      Provider<DispatcherProvider> dispatcherProvider) {
    return new CrashModule_ProvideCrashAssistScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope provideCrashAssistScope(DispatcherProvider dispatcher) {
    CoroutineScope coroutineScope = CrashModule.INSTANCE.provideCrashAssistScope(dispatcher);
    // A null scope fails here with an exception rather than being injected.
    Preconditions.checkNotNull(coroutineScope);
    return coroutineScope;
  }
}
