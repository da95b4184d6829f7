package com.talvario.mobilesdk.crash.tminternal.settings

import com.talvario.mobilesdk.crash.tminternal.settings.model.InternalCrashDetectionStatus
import kotlinx.coroutines.flow.Flow

/** Crash detection status as stored, before it is mapped to the public status. */
internal interface InternalCrashSettings {
    val internalCrashDetectionStatus: Flow<InternalCrashDetectionStatus>
}
