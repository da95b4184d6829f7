package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;

import results.VoidResult;

/**
 * A suspending handler. handle returns its result or a suspension marker.
 */
public interface SuspendHandler {
    Object handle(Continuation<? super VoidResult> continuation);
}
