package com.talvario.mobilesdk.drivedetector.internal.event

import com.talvario.mobilesdk.drivedetector.internal.datasources.geofence.GeofenceId
import com.talvario.mobilesdk.drivedetector.internal.geofence.Geofence
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import com.talvario.mobilesdk.drivedetector.internal.util.EventLocation

/**
 * Error for the old geofence [id], triggered at [triggeringLocation] while
 * [currentGeofence] is the current geofence.
 */
internal data class OldGeofenceErrorEvent(
    override val time: DdTime,
    val id: GeofenceId,
    val triggeringLocation: EventLocation,
    val currentGeofence: Geofence,
) : Event()
