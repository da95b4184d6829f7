package com.talvario.mobilesdk.drivedetector.tminternal

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration
import com.talvario.mobilesdk.commonapi.tminternal.NeverSuspended
import com.talvario.mobilesdk.commonapi.tminternal.SuspendedMode
import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager

/**
 * Configuration to initialize the [CmtDriveDetector].
 * @param [cmtFgsManager] the manager for the SDK foreground service.
 * @param [sdkConfiguration] the SDK configuration.
 * @param [suspendedMode] the property to set SuspendedMode.
 */
data class CmtDriveDetectorConfiguration(
    val cmtFgsManager: CmtFgsManager,
    val sdkConfiguration: CmtDriveDetectorSdkConfiguration,
    val suspendedMode: SuspendedMode = NeverSuspended.INSTANCE,
)
