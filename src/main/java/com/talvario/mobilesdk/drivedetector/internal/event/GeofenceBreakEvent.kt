package com.talvario.mobilesdk.drivedetector.internal.event

import com.talvario.mobilesdk.drivedetector.internal.datasources.geofence.GeofenceId
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.OsLocation
import com.talvario.mobilesdk.drivedetector.internal.geofence.Geofence
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceTransition
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime

/**
 * Geofence break ([geofenceTransition]) of the geofence [geofenceId], triggered at
 * [triggeringLocation]. [resolvedGeofence] is the geofence resolved for it, if any.
 */
internal data class GeofenceBreakEvent(
    override val time: DdTime,
    val geofenceTransition: GeofenceTransition,
    val geofenceId: GeofenceId,
    val resolvedGeofence: Geofence?,
    val triggeringLocation: OsLocation,
    val reason: GeofenceBreakReason,
) : Event()
