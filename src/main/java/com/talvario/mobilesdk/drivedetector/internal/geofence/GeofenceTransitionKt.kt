/*
 * Maps a transition to its reverse: Enter gives Exit, and Exit gives Enter.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence

internal fun GeofenceTransition.opposite(): GeofenceTransition {
    return when(this) {
        GeofenceTransition.Enter -> GeofenceTransition.Exit
        GeofenceTransition.Exit -> GeofenceTransition.Enter
    }
}
