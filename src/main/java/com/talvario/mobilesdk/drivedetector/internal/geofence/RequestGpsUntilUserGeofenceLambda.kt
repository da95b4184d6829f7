package com.talvario.mobilesdk.drivedetector.internal.geofence

/**
 * Lambda that inverts a boolean value.
 *
 * @param noTripRecentInMode Input flag
 * @return The negated input flag
 */
class RequestGpsUntilUserGeofenceLambda {
    /**
     * Holds no state, so one instance can be shared. A false input yields true.
     */
    suspend operator fun invoke(noTripRecentInMode: Boolean): Boolean {
        // Invert the flag
        return !noTripRecentInMode
    }
}
