/*
 * Reads the last known location once and wraps it in a LocationEvent stamped with the current
 * time, or returns null when the wrapper has none.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.gps

import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider

internal class LastLocationImpl(
    private val timeProvider: TimeProvider,
    private val locationManagerWrapper: LocationManagerWrapper,
) : LastLocation {
    override suspend fun getLastLocation(): LocationEvent? {
        // The timestamp is the read time, not taken from the location.
        return locationManagerWrapper.getLastLocation()?.run {
            LocationEvent(timeProvider.now(), this)
        }
    }
}
