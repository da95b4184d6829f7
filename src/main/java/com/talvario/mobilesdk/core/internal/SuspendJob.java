package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;

import results.VoidResult;

/**
 * A suspending job. run returns its result or a suspension marker, following the Kotlin coroutine
 * convention.
 */
public interface SuspendJob {
    Object run(Continuation<? super VoidResult> continuation);
}
