/*
 * Suspending step that returns Unit; from Java the result may be the suspension marker.
 */
package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
public interface SuspendStep {
    Object execute(Continuation<? super Unit> continuation);
}
