/*
 * Suspending work that returns Unit; Java callers may see the suspension marker returned.
 */
package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
public interface SuspendWorker {
    Object work(Continuation<? super Unit> continuation);
}
