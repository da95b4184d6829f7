/*
 * Supplies crash settings when crash assist is off, reporting nothing known about account or
 * device enablement.
 */
package com.talvario.sdk.internal.crash.settings

import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings
import com.talvario.mobilesdk.crash.tminternal.settings.model.InternalCrashDetectionStatus
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class InternalCrashSettingsWithoutCrashAssist : InternalCrashSettings {

    // Emits a single empty status and then keeps the flow open until cancelled.
    override val internalCrashDetectionStatus: Flow<InternalCrashDetectionStatus> = flow {
        emit(
            InternalCrashDetectionStatus(
                isEnabledForAccount = null,
                isEnabledForDevice = null
            )
        )
        // Without this the flow would complete after one emission, so a collector's collect call
        // would return instead of waiting until cancelled.
        awaitCancellation()
    }
}
