package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface InstantUat {
    void cancelInstantUat();

    void requestInstantUat();

    /**
     * Suspending call. It completes with a Unit or suspends the coroutine.
     */
    Object run(Continuation<? super Unit> continuation);
}
