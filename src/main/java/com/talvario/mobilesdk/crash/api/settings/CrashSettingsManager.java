/*
 * Suspending calls to enable with a flag or to refresh, plus a Flow returned by
 * getCrashDetectionStatus for collectors to observe.
 */
package com.talvario.mobilesdk.crash.api.settings;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
public interface CrashSettingsManager {
    Object enableDevice(boolean z, Continuation<? super Unit> continuation);

    Flow getCrashDetectionStatus();

    Object refresh(Continuation<? super Unit> continuation);
}
