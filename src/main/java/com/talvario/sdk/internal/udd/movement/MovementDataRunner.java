package com.talvario.sdk.internal.udd.movement;

import common.VoidResult;

import kotlin.coroutines.Continuation;

public interface MovementDataRunner {
    /**
     * Kotlin suspend function seen from Java; the return is the VoidResult or the coroutine
     * suspension marker.
     */
    Object run(Continuation<? super VoidResult> continuation);
}
