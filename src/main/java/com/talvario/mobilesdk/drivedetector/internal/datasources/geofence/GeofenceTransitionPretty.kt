/*
 * Maps each GeofenceTransition to a fixed label, and the exhaustive when forces a branch for any
 * new transition.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.geofence

import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceTransition

internal val GeofenceTransition.pretty: String
    get() = when (this) {
        GeofenceTransition.Enter -> "Enter"
        GeofenceTransition.Exit -> "Exit"
    }
