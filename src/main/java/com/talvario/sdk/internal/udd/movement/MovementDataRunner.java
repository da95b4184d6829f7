package com.talvario.sdk.internal.udd.movement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface MovementDataRunner {
    /**
     * Kotlin suspend function seen from Java; the return is the Unit or the coroutine
     * suspension marker.
     */
    Object run(Continuation<? super Unit> continuation);
}
