package com.talvario.mobilesdk.fgs.internal.controller;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
public interface FgsController {
    Flow<Boolean> isRunning();

    void setRequired(boolean required);

    /**
     * Suspending call. It completes with a Unit or returns the coroutine suspension marker.
     */
    Object run(Continuation<? super Unit> continuation);
}
