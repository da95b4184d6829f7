package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence;

import result.VoidResult;

import kotlin.coroutines.Continuation;

public interface InstantGeofence {
    void cancelInstantGeofence();

    void requestInstantGeofence();

    /**
     * Suspending call. It completes with a VoidResult or returns the coroutine suspension marker.
     */
    Object run(Continuation<? super VoidResult> continuation);
}
