package com.talvario.mobilesdk.fgs.internal.instanttriggers;

import result.VoidResult;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.h_2;

public interface InstantTriggers {
    void cancelInstantTriggers();

    h_2 getInstantTriggers();

    void requestInstantTriggers();

    /**
     * Suspending call. It completes with a VoidResult or suspends the caller's coroutine.
     */
    Object run(Continuation<? super VoidResult> continuation);
}
