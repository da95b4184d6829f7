package com.talvario.mobilesdk.drivedetector

import com.talvario.config.internal.Accessor
import com.talvario.config.internal.RuntimeAccessorDefinition
import kotlin.time.Duration

// Runtime configuration settings of the drive detector. Each setting is a named object that
// delegates its accessor, default value and key to a runtime accessor definition.
object DriveDetectorConfig {
    /**
     * Every key starts with "udd."; each nested object adds its own segment, such as
     * "udd.geofence.", so moving a setting also changes its key.
     */
    object Udd {
        /**
         * Only an actual Boolean passes the cast, so a string value such as "true" throws
         * ClassCastException.
         */
        object BypassBatteryCheck : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
            "udd.bypassBatteryCheck",
            false,
            { it as Boolean },
        )

        object DirtyGeofenceTracker {
            // The value must be an ISO-8601 duration string such as "PT10S". A non-String fails
            // the cast, and a malformed string makes parseIsoString throw
            // IllegalArgumentException.
            object TimelyEnablePeriod : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                "udd.dirtyGeofenceTracker.timelyEnablePeriod",
                Duration.parseIsoString("PT10S"),
                { Duration.parseIsoString(it as String) },
            )
        }

        object EventQueueStatsEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
            "udd.eventQueueStatsEnabled",
            false,
            { it as Boolean },
        )

        object EventQueueStatsLoggingInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
            "udd.eventQueueStatsLoggingInterval",
            Duration.parseIsoString("PT30S"),
            { Duration.parseIsoString(it as String) },
        )

        /**
         * "PT0.500S" is 500 milliseconds, because the ISO form allows fractional seconds.
         */
        object EventQueueStatsSlowSubscriberThreshold : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
            "udd.eventQueueStatsSlowSubscriberThreshold",
            Duration.parseIsoString("PT0.500S"),
            { Duration.parseIsoString(it as String) },
        )

        /**
         * By default a radius ranges from 125 m to 500 m, and ParkedFenceRadiusMeters defaults to
         * the same 125 m as the minimum.
         */
        object Geofence {
            // Casting to Number accepts both an integer like 250 and a decimal like 250.5, and
            // either becomes a Float.
            object CellAccuracyMeters : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                "udd.geofence.cellAccuracyMeters",
                250f,
                { (it as Number).toFloat() },
            )

            object GeofenceUpdateLocationRequestTimeout : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                "udd.geofence.geofenceUpdateLocationRequestTimeout",
                Duration.parseIsoString("PT30S"),
                { Duration.parseIsoString(it as String) },
            )

            object GpsRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                "udd.geofence.gpsRequestInterval",
                Duration.parseIsoString("PT30S"),
                { Duration.parseIsoString(it as String) },
            )

            // Any numeric value is accepted, but toInt truncates toward zero, so 10.9 becomes 10.
            object InputBufferSize : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                "udd.geofence.inputBufferSize",
                10,
                { (it as Number).toInt() },
            )

            /**
             * Maximum geofence radius in meters.
             */
            object MaxRadiusMeters : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                "udd.geofence.maxRadiusMeters",
                500f,
                { (it as Number).toFloat() },
            )

            object MinAccuracyDeltaMeters : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                "udd.geofence.minAccuracyDeltaMeters",
                3f,
                { (it as Number).toFloat() },
            )

            object MinRadiusDeltaMeters : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                "udd.geofence.minRadiusDeltaMeters",
                25f,
                { (it as Number).toFloat() },
            )

            /**
             * Minimum geofence radius in meters.
             */
            object MinRadiusMeters : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                "udd.geofence.minRadiusMeters",
                125f,
                { (it as Number).toFloat() },
            )

            object ParkedFenceEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                "udd.geofence.parkedFenceEnabled",
                true,
                { it as Boolean },
            )

            object ParkedFencePlantingWindow : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                "udd.geofence.parkedFencePlantingWindow",
                Duration.parseIsoString("PT5M"),
                { Duration.parseIsoString(it as String) },
            )

            object ParkedFenceRadiusMeters : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                "udd.geofence.parkedFenceRadiusMeters",
                125f,
                { (it as Number).toFloat() },
            )

            object TargetBreakPeriod : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                "udd.geofence.targetBreakPeriod",
                Duration.parseIsoString("PT20S"),
                { Duration.parseIsoString(it as String) },
            )
        }

        object Gps {
            object FusedLocationProviderEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                "udd.gps.fusedLocationProviderEnabled",
                false,
                { it as Boolean },
            )

            object StopDelay : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                "udd.gps.stopDelay",
                Duration.parseIsoString("PT3S"),
                { Duration.parseIsoString(it as String) },
            )
        }
    }
}
