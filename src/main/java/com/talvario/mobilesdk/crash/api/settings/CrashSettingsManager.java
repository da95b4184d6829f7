package com.talvario.mobilesdk.crash.api.settings;

import fc.r_2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
/**
 * enableDevice and refresh suspend; getCrashDetectionStatus returns a flow without suspending.
 */
public interface CrashSettingsManager {
    Object enableDevice(boolean z, Continuation<? super r_2> continuation);

    Flow getCrashDetectionStatus();

    Object refresh(Continuation<? super r_2> continuation);
}
