/*
 * Suspending job that returns Unit; Java callers may receive the suspension marker instead.
 */
package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
public interface SuspendJob {
    Object run(Continuation<? super Unit> continuation);
}
