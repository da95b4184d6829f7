package com.talvario.sdk.internal.udd.dd;

import result.VoidResult;

import kotlin.coroutines.Continuation;

public interface TelematicsManagerCoordinator {
    /**
     * Suspend function seen from Java: the Object is the VoidResult or the suspension marker.
     */
    Object run(Continuation<? super VoidResult> continuation);
}
