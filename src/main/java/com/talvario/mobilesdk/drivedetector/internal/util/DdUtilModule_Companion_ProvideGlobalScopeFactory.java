/*
 * Dagger factory for the coroutine scope from DdUtilModule's companion. create() hands out one
 * shared static factory.
 */
package com.talvario.mobilesdk.drivedetector.internal.util;

import dagger.internal.Factory;
import kotlinx.coroutines.CoroutineScope;

public final class DdUtilModule_Companion_ProvideGlobalScopeFactory implements Factory<CoroutineScope> {
  private static final DdUtilModule_Companion_ProvideGlobalScopeFactory INSTANCE = new DdUtilModule_Companion_ProvideGlobalScopeFactory();

  @Override
  public CoroutineScope get() {
    // Every get() returns the same kotlinx GlobalScope object, so all holders of this binding
    // share one scope.
    return provideGlobalScope();
  }

  public static DdUtilModule_Companion_ProvideGlobalScopeFactory create() {
    return INSTANCE;
  }

  public static CoroutineScope provideGlobalScope() {
    return DdUtilModule.Companion.provideGlobalScope();
  }
}
