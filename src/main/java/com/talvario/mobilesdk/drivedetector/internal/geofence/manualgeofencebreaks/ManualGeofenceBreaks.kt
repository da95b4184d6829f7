/*
 * Declares a suspending run entry point and a Config holding an enabled flag and a location count.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence.manualgeofencebreaks

internal interface ManualGeofenceBreaks {

    suspend fun run()

    data class Config(
        val enabled: Boolean,
        val numConsistentLocations: Long,
    )
}
