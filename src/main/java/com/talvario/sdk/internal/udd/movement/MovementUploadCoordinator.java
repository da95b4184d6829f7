package com.talvario.sdk.internal.udd.movement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface MovementUploadCoordinator {
    /**
     * Suspend entry point; returns Unit or the coroutine suspension marker.
     */
    Object run(Continuation<? super Unit> continuation);
}
