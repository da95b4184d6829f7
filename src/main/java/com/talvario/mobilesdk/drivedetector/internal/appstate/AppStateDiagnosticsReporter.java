/*
 * Declares a suspending run that returns Unit through a Kotlin continuation.
 */
package com.talvario.mobilesdk.drivedetector.internal.appstate;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface AppStateDiagnosticsReporter {
    Object run(Continuation<? super Unit> continuation);
}
