/*
 * Contract that turns geofence lifecycle and failure callbacks into a single dirty flag, observed
 * through the isDirty flow; onInitialized supplies the SDK configuration that the other callbacks
 * may read.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceErrorEvent
import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration

internal interface DirtyGeofenceTracker {

    data class Config(
        val timelyEnablePeriod: Duration,
    )

    val isDirty: Flow<Boolean>

    suspend fun onDeinitialized()
    suspend fun onDetectingStageStart()
    suspend fun onGeofenceCleared()
    suspend fun onGeofenceErrorEvent(event: GeofenceErrorEvent)
    suspend fun onGeofencePlantError()
    suspend fun onGeofencePlanted()
    suspend fun onInitialized(sdkConfiguration: CmtDriveDetectorSdkConfiguration)
    suspend fun onLowBattery()
    suspend fun onMissingLocationProvider()
    suspend fun onMissingPermission()
}
