package com.talvario.mobilesdk.crash.internal;

import kotlin.coroutines.Continuation;

/**
 * saveCrashEvent takes a CrashComponent, while loadCrashState yields a AsyncCrashComponent, a
 * different type.
 */
public interface CrashStateRepository {
    Object saveCrashEvent(CrashComponent crashComponent, Continuation<? super kotlin.Unit> continuation);

    Object loadCrashState(Continuation<? super AsyncCrashComponent> continuation);
}
