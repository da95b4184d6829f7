package com.talvario.mobilesdk.crash.internal;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
/**
 * One suspending task. It completes with Unit or returns the suspension marker.
 */
public interface SuspendTask {
  Object runTask(Continuation<? super Unit> continuation);
}
