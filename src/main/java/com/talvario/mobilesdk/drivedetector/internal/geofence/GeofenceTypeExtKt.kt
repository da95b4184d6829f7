/*
 * Converts between GeofenceTransition and the Play services Geofence transition integer constants,
 * in both directions.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence

import com.google.android.gms.location.Geofence

internal fun GeofenceTransition.toOsValue(): Int {
    return when (this) {
        GeofenceTransition.Enter -> Geofence.GEOFENCE_TRANSITION_ENTER
        GeofenceTransition.Exit -> Geofence.GEOFENCE_TRANSITION_EXIT
    }
}

/**
 * Only ENTER and EXIT are mapped; any other value, such as DWELL, throws IllegalStateException
 * through error.
 */
internal fun toGeofenceTransition(osValue: Int): GeofenceTransition {
    return when (osValue) {
        Geofence.GEOFENCE_TRANSITION_ENTER -> GeofenceTransition.Enter
        Geofence.GEOFENCE_TRANSITION_EXIT -> GeofenceTransition.Exit
        else -> error("Unhandled transition type: $osValue")
    }
}
