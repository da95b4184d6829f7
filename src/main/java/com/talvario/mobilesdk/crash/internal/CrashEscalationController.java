/*
 * Suspending start and stop calls, each taking an InternalCrash and a flag and completing with
 * Unit.
 */
package com.talvario.mobilesdk.crash.internal;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface CrashEscalationController {
    Object startEscalation(InternalCrash crash, boolean z, Continuation<? super Unit> continuation);

    Object stopEscalation(InternalCrash crash, boolean z, Continuation<? super Unit> continuation);
}
