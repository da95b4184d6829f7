/*
 * Suspending handler that returns Unit; a Java caller may get back the suspension marker instead.
 */
package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
public interface SuspendHandler {
    Object handle(Continuation<? super Unit> continuation);
}
