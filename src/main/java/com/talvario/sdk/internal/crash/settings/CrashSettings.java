/*
 * Declares crash settings that report a detection status and eligibility and expose run, a Kotlin
 * suspend function taking a Continuation.
 */
package com.talvario.sdk.internal.crash.settings;

import com.talvario.mobilesdk.crash.tminternal.settings.model.InternalCrashDetectionStatus;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface CrashSettings {
    InternalCrashDetectionStatus getCrashDetectionStatus();

    boolean isEligible();

    Object run(Continuation<? super Unit> continuation);
}
