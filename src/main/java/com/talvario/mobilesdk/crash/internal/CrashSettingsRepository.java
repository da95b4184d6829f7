package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.tminternal.settings.model.InternalCrashDetectionStatus;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Crash detection settings: the account flag comes from the server on refresh, the device flag is
 * set locally. Suspend functions as seen from Java.
 */
public interface CrashSettingsRepository {
    Object enableDevice(boolean enabled, Continuation<? super Unit> continuation);

    Flow<InternalCrashDetectionStatus> getCrashDetectionStatus();

    Object refresh(Continuation<? super Unit> continuation);
}
