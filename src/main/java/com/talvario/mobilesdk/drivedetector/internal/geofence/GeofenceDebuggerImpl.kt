/*
 * Publishes the radius of the current User geofence to the debug info sink, replacing the
 * UserGeofenceRadius state each time the repository emits for that type, while run suspends
 * collecting.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence

import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink
import com.talvario.mobilesdk.drivedetector.internal.geofence.repository.GeofenceRepository
import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest

internal class GeofenceDebuggerImpl @Inject constructor(
    private val geofenceRepository: GeofenceRepository,
    private val debugInfoSink: DebugInfoSink
) : GeofenceDebugger {

    override suspend fun run() {
        geofenceRepository
            .get(
                GeofenceType.User
            )
            .collectLatest { geofence ->
                val radius = geofence?.radius
                // When no User geofence exists the emitted value is null, and the state records
                // the string "null".
                val userGeofenceRadiusDebugInfo = mapOf(
                    "UserGeofenceRadius" to radius.toString()
                )
                debugInfoSink.addState(userGeofenceRadiusDebugInfo)
            }
    }
}
