package com.talvario.sdk.internal.udd.movement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface MovementReporter {
    /**
     * Both are suspend functions keyed by driveUId; each returns Unit or the suspension
     * marker.
     */
    Object reportMovementStarts(String driveUId, Continuation<? super Unit> continuation);

    Object reportMovementStop(String driveUId, Continuation<? super Unit> continuation);
}
