package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface InstantGeofence {
    void cancelInstantGeofence();

    void requestInstantGeofence();

    /**
     * Suspending call. It completes with a Unit or returns the coroutine suspension marker.
     */
    Object run(Continuation<? super Unit> continuation);
}
