package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface InstantUatRequester {
    /**
     * Both calls suspend, and each completes with a Unit.
     */
    Object cancelInstantUat(Continuation<? super Unit> continuation);

    Object requestInstantUat(Continuation<? super Unit> continuation);
}
