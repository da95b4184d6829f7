package com.talvario.sdk.internal.udd.movement;

import common.VoidResult;

import kotlin.coroutines.Continuation;

public interface MovementReporter {
    /**
     * Both are suspend functions keyed by driveUId; each returns VoidResult or the suspension
     * marker.
     */
    Object reportMovementStarts(String driveUId, Continuation<? super VoidResult> continuation);

    Object reportMovementStop(String driveUId, Continuation<? super VoidResult> continuation);
}
