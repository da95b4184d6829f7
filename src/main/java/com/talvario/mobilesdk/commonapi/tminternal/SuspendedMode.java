/*
 * Defines a mode that reports whether work is suspended through a state flow and can be refreshed
 * with a suspend call.
 */
package com.talvario.mobilesdk.commonapi.tminternal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;

public interface SuspendedMode {
  StateFlow<Boolean> isSuspended();
  
  Object refresh(Continuation<? super Unit> continuation);
}
