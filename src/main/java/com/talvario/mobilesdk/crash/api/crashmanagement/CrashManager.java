package com.talvario.mobilesdk.crash.api.crashmanagement;

import result.VoidResult;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.h_2;

public interface CrashManager {
    h_2 getCrashes();

    /**
     * Completes with a VoidResult. The crashes themselves are read through getCrashes.
     */
    Object refresh(Continuation<? super VoidResult> continuation);
}
