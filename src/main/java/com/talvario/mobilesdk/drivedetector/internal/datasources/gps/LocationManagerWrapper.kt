/*
 * Declares how device locations are obtained: a stream of OsLocation updates shaped by a
 * LocationConfiguration, plus a suspend lookup of the last known location. The nested
 * configuration groups interval, priority, distance filters and provider switches, and its
 * companion offers two passive-priority presets that differ only in interval length.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.gps

import com.google.android.gms.location.Priority
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow

internal interface LocationManagerWrapper {
    /**
     * Only duration must be given, so LocationConfiguration(duration) asks for high-accuracy
     * priority from the GPS provider alone, with zero distance filters, zero fastest interval,
     * one-second max wait and zero max update age.
     */
    data class LocationConfiguration(
        val duration: Duration,
        val priority: Int = Priority.PRIORITY_HIGH_ACCURACY,
        val fastestDuration: Duration = FUSED_REQUEST_FASTEST_INTERVAL,
        val smallestDisplacementMeters: Float = FUSED_REQUEST_DISPLACEMENT,
        val maxWaitDuration: Duration = FUSED_REQUEST_MAX_WAIT_TIME,
        val gpsProviderEnabled: Boolean = true,
        val networkProviderEnabled: Boolean = false,
        val passiveProviderEnabled: Boolean = false,
        val fusedLocationProviderEnabled: Boolean = false,
        val minDistanceMeters: Float = GPS_REQUEST_MIN_DISTANCE,
        val maxUpdateAge: Duration = Duration.ZERO,
    ) {
        companion object {
            /**
             * Positional arguments fill duration, priority and fastestDuration in order: 15 s
             * interval, passive priority, 10 s fastest, with max wait equal to the interval.
             */
            fun forGeofencing(): LocationConfiguration {
                return LocationConfiguration(
                    DURATION_LOCATION_GEOFENCING_DEFAULT,
                    Priority.PRIORITY_PASSIVE,
                    DURATION_FASTEST_DEFAULT,
                    maxWaitDuration = DURATION_LOCATION_GEOFENCING_DEFAULT
                )
            }

            /**
             * Same as forGeofencing except that interval and max wait are 60 s.
             */
            fun preserved(): LocationConfiguration {
                return LocationConfiguration(
                    DURATION_LOCATION_PRESERVED_DEFAULT,
                    Priority.PRIORITY_PASSIVE,
                    DURATION_FASTEST_DEFAULT,
                    maxWaitDuration = DURATION_LOCATION_PRESERVED_DEFAULT
                )
            }

            val FUSED_REQUEST_FASTEST_INTERVAL = 0.toDuration(DurationUnit.SECONDS)
            val FUSED_REQUEST_MAX_WAIT_TIME = 1.toDuration(DurationUnit.SECONDS)
            private val DURATION_LOCATION_GEOFENCING_DEFAULT = 15.toDuration(DurationUnit.SECONDS)
            private val DURATION_LOCATION_PRESERVED_DEFAULT = 60.toDuration(DurationUnit.SECONDS)
            private val DURATION_FASTEST_DEFAULT = 10.toDuration(DurationUnit.SECONDS)
            const val FUSED_REQUEST_DISPLACEMENT = 0f
            const val GPS_REQUEST_MIN_DISTANCE = 0f
        }
    }

    fun requestLocationUpdates(configuration: LocationConfiguration): Flow<OsLocation>

    suspend fun getLastLocation(): OsLocation?
}
