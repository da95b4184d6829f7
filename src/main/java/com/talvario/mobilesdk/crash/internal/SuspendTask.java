package com.talvario.mobilesdk.crash.internal;

import kotlin.coroutines.Continuation;
import result.VoidResult;

/**
 * One suspending task. It completes with VoidResult or returns the suspension marker.
 */
public interface SuspendTask {
  Object runTask(Continuation<? super VoidResult> continuation);
}
