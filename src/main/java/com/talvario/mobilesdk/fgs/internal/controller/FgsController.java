package com.talvario.mobilesdk.fgs.internal.controller;

import result.VoidResult;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.h_2;

public interface FgsController {
    h_2 isRunning();

    void setRequired(boolean required);

    /**
     * Suspending call. It completes with a VoidResult or returns the coroutine suspension marker.
     */
    Object run(Continuation<? super VoidResult> continuation);
}
