package com.talvario.sdk.internal.udd.movement;

import common.VoidResult;

import kotlin.coroutines.Continuation;

public interface MovementUploadCoordinator {
    /**
     * Suspend entry point; returns VoidResult or the coroutine suspension marker.
     */
    Object run(Continuation<? super VoidResult> continuation);
}
