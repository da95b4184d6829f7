package com.talvario.sdk.internal.udd.selector;

import common.VoidResult;

import kotlin.coroutines.Continuation;

public interface DriveDetectorController {
    /**
     * Suspend entry point; returns VoidResult or the coroutine suspension marker.
     */
    Object run(Continuation<? super VoidResult> continuation);
}
