/*
 * Contract for crash detection: a Flow of detection status, a suspending switch that turns
 * detection on or off for the device, and a suspending refresh.
 */
package com.talvario.mobilesdk.crash.internal;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public interface CrashDetectionController {
    Flow getCrashDetectionStatus();

    Object enableDevice(boolean enabled, Continuation<? super kotlin.Unit> continuation);

    Object refresh(Continuation<? super kotlin.Unit> continuation);
}
