/*
 * Picks where a finished trip's car was parked. extractParkedLocation first tries the last
 * car-connection-loss location, then the last vehicle-speed-loss location, passing each through
 * tryCandidate. If neither is accepted, it falls back to the trip's last location. A candidate is
 * kept only when its source is enabled in config, it is older than the last location, it lies
 * within drivingCooldown of the stop time, and the user could have walked from it to the last
 * location.
 */
package com.talvario.mobilesdk.drivedetector.internal.trip

import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.util.EventLocation
import com.talvario.mobilesdk.drivedetector.internal.util.drivingStateConfig
import com.talvario.mobilesdk.drivedetector.internal.util.parkedLocationConfig
import com.talvario.mobilesdk.drivedetector.internal.util.tripConfig
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class ParkedLocationImpl(config: ConfigurationSnapshot): ParkedLocation {
    private val log = logger("DD.ParkedLocation")
    private val config = config.sdkConfiguration.parkedLocationConfig
    /**
     * Candidates recorded more than this long before the trip's stop time are treated as unrelated
     * to parking.
     */
    private val drivingCooldown = config.sdkConfiguration.run {
        drivingStateConfig.timeoutWithoutActiveConnection + tripConfig.freshLocationInterval
    } + 1.toDuration(DurationUnit.SECONDS)

    private fun tryCandidate(trip: Trip,
                             location: EventLocation?,
                             enabled: Boolean,
                             debug: String): EventLocation? {
        if (!enabled || location == null || trip.lastLocation == null
            || location.payloadTime >= trip.lastLocation.payloadTime
            || (trip.stopTime - location.payloadTime) > drivingCooldown) {
            return null
        }

        val distance = location.distanceTo(trip.lastLocation)
        // Implied walking speed is distance per whole second, e.g. 120 over 100 s gives 1.2,
        // accepted when walkingSpeedMps is 1.4.
        val duration = (trip.lastLocation.payloadTime - location.payloadTime)
            .inWholeSeconds

        // For both the car connection loss and speed loss location estimation,
        // the straight line distance is used, not the road or driving distance.
        if ((distance / duration) <= config.walkingSpeedMps) {
            log.i("extractParkedLocation", mapOf(
                "location" to debug, "distance" to "$distance", "duration" to "$duration"))
            return location
        }
        return null
    }

    override fun extractParkedLocation(trip: Trip): EventLocation? {
        if (trip.lastLocation == null) {
            log.i("extractParkedLocation", mapOf("location" to "null"))
            return null
        }

        // The order of the calls sets the priority, so a connection-loss location wins when both
        // candidates pass.
        return tryCandidate(trip, trip.lastCarConnectionLossLocation,
            config.useCarConnectionLoss, "lastCarConnectionLossLocation")
            ?: tryCandidate(trip, trip.lastVehicleSpeedLossLocation, config.useVehicleSpeedLoss,
                "lastVehicleSpeedLossLocation") ?: trip.lastLocation.also {
                log.i("extractParkedLocation", mapOf("location" to "lastLocation")) }
    }

}
