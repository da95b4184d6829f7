package com.talvario.mobilesdk.drivedetector.internal.geofence

/**
 * Lambda that converts a geofence object to a flag.
 *
 * @param geofence Geofence object (or null)
 * @return True if geofence is not null, false otherwise
 */
internal class RequestGpsGeofenceLambda {
    /**
     * Only presence counts; no field of the geofence is read.
     */
    suspend operator fun invoke(geofence: Geofence?): Boolean {
        // Return true if geofence is NOT null
        return geofence != null
    }
}
