/*
 * Immutable value describing one geofence's identity, trigger transitions, centre and radius; as a
 * data class it compares and hashes by all five fields.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence

import com.talvario.mobilesdk.drivedetector.internal.datasources.geofence.GeofenceId
import com.talvario.mobilesdk.drivedetector.internal.util.EventLocation

internal data class Geofence(
    val id: GeofenceId,
    val transition: GeofenceTransition,
    val initialTrigger: GeofenceTransition?,
    val location: EventLocation,
    val radius: Float
)
