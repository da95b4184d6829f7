/*
 * Maps a stored crash settings entity to the internal detection status, passing the account flag
 * and then the device flag positionally.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.database.model.CrashSettingsEntity
import com.talvario.mobilesdk.crash.tminternal.settings.model.InternalCrashDetectionStatus

internal fun CrashSettingsEntity.toInternalStatus(): InternalCrashDetectionStatus {
    return InternalCrashDetectionStatus(isEnabledForAccount, isEnabledForDevice)
}
