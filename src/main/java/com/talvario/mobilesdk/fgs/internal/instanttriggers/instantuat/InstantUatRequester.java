package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat;

import result.VoidResult;

import kotlin.coroutines.Continuation;

public interface InstantUatRequester {
    /**
     * Both calls suspend, and each completes with a VoidResult.
     */
    Object cancelInstantUat(Continuation<? super VoidResult> continuation);

    Object requestInstantUat(Continuation<? super VoidResult> continuation);
}
