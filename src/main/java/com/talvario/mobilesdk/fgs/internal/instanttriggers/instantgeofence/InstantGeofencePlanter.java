package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence;

import result.VoidResult;

import kotlin.coroutines.Continuation;

public interface InstantGeofencePlanter {
    /**
     * Both calls suspend, and each completes with a VoidResult.
     */
    Object plant(Continuation<? super VoidResult> continuation);

    Object remove(Continuation<? super VoidResult> continuation);
}
