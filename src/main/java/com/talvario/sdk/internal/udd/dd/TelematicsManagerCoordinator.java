package com.talvario.sdk.internal.udd.dd;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface TelematicsManagerCoordinator {
    /**
     * Suspend function seen from Java: the Object is the Unit or the suspension marker.
     */
    Object run(Continuation<? super Unit> continuation);
}
