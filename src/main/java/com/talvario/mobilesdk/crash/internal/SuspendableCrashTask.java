/*
 * Suspending unit of work, started through execute, that completes with Unit.
 */
package com.talvario.mobilesdk.crash.internal;

import kotlin.coroutines.Continuation;

public interface SuspendableCrashTask {
    public abstract Object execute(Continuation<? super kotlin.Unit> continuation);
}
