/*
 * Mirrors every emission of the effective SDK configuration into the persistent repository. run
 * suspends until the flow completes or is cancelled.
 */
package com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration

class PersistentConfigUpdater(
    private val sdkConfiguration: CmtDriveDetectorSdkConfiguration,
    private val repository: PersistentSdkConfigurationRepository,
) {

    suspend fun run() {
        sdkConfiguration.effectiveConfig.collect {
            repository.update(it)
        }
    }
}
