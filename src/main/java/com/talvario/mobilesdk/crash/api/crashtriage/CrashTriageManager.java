/*
 * Suspending triage calls, each taking a string and a flag and completing with Unit through a
 * Kotlin continuation.
 */
package com.talvario.mobilesdk.crash.api.crashtriage;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface CrashTriageManager {
    Object confirmCrash(String str, boolean z, Continuation<? super Unit> continuation);

    Object requestHelp(String str, boolean z, Continuation<? super Unit> continuation);
}
