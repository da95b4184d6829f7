/*
 * Object-style module whose single INSTANCE hands out GlobalScope, a process-wide scope not tied
 * to any lifecycle.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.util.tminternal.di.qualifier.Global;

public final class DispatcherModule {
  public static final DispatcherModule INSTANCE = new DispatcherModule();

  private DispatcherModule() {
  }

  @Global
  public final kotlinx.coroutines.CoroutineScope provideGlobalDispatcher() {
    return kotlinx.coroutines.GlobalScope.INSTANCE;
  }
}
