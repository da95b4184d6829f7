package com.talvario.mobilesdk.commonapi.tminternal

import kotlinx.coroutines.flow.Flow

/**
 * The SDK's remote configuration as the drive detector reads it: the current effective key/value
 * map, re-emitted when it changes.
 */
interface CmtDriveDetectorSdkConfiguration {
    val effectiveConfig: Flow<Map<String, Any>>
}
