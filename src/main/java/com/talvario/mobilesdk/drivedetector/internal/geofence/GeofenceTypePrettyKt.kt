/*
 * Fixed display string for each GeofenceType value.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence

internal val GeofenceType.pretty: String
    get() = when (this) {
        GeofenceType.User -> "User"
        GeofenceType.Parked -> "Parked"
    }
