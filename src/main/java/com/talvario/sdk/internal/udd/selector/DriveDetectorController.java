package com.talvario.sdk.internal.udd.selector;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface DriveDetectorController {
    /**
     * Suspend entry point; returns Unit or the coroutine suspension marker.
     */
    Object run(Continuation<? super Unit> continuation);
}
