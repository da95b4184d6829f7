package com.talvario.mobilesdk.drivedetector.internal.datasources.geofence

import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.OsLocation

/** A geofencing broadcast: an error code (-1 for none) or a transition with its geofences. */
interface OsGeofencingEvent {
    val errorCode: Int
    val geofenceTransition: Int
    val triggeringLocation: OsLocation?
    val triggeringGeofences: List<OsGeofence>?
    val hasError: Boolean
}

/** A geofence as the OS reports it: only its request id. */
interface OsGeofence {
    val requestId: String
}
