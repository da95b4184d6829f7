package com.talvario.mobilesdk.fgs.internal.instanttriggers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
public interface InstantTriggers {
    void cancelInstantTriggers();

    Flow<Unit> getInstantTriggers();

    void requestInstantTriggers();

    /**
     * Suspending call. It completes with a Unit or suspends the caller's coroutine.
     */
    Object run(Continuation<? super Unit> continuation);
}
