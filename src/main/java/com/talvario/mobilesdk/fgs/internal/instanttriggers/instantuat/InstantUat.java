package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat;

import result.VoidResult;

import kotlin.coroutines.Continuation;

public interface InstantUat {
    void cancelInstantUat();

    void requestInstantUat();

    /**
     * Suspending call. It completes with a VoidResult or suspends the coroutine.
     */
    Object run(Continuation<? super VoidResult> continuation);
}
