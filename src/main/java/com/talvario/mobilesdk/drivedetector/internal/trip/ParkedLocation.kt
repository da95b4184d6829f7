package com.talvario.mobilesdk.drivedetector.internal.trip

import com.talvario.mobilesdk.drivedetector.internal.util.EventLocation

/**
 * Extracts a stable, reasonably accurate parked location from trip signals.
 */
internal interface ParkedLocation {
    /**
     * walkingSpeedMps caps the average speed, in metres per second, for a candidate to count as
     * parked.
     */
    data class Config(
        val walkingSpeedMps: Float,
        val useCarConnectionLoss: Boolean,
        val useVehicleSpeedLoss: Boolean
    )
    fun extractParkedLocation(trip: Trip): EventLocation?
}
