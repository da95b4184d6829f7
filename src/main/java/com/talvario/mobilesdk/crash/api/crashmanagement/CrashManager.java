package com.talvario.mobilesdk.crash.api.crashmanagement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
public interface CrashManager {
    Flow getCrashes();

    /**
     * Completes with a Unit. The crashes themselves are read through getCrashes.
     */
    Object refresh(Continuation<? super Unit> continuation);
}
