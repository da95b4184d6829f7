/*
 * Exposes the stored configuration as a CmtDriveDetectorSdkConfiguration. effectiveConfig hands
 * back the repository's config flow, so values come from persisted data.
 */
package com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration
import kotlinx.coroutines.flow.Flow

class PersistentSdkConfiguration(
    private val repository: PersistentSdkConfigurationRepository
) : CmtDriveDetectorSdkConfiguration {

    override val effectiveConfig: Flow<Map<String, Any>>
        get() = repository.config
}
