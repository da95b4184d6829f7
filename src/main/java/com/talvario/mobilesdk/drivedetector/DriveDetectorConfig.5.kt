package com.talvario.mobilesdk.drivedetector

import com.talvario.config.internal.RuntimeAccessorDefinition
import kotlin.time.Duration

// Declares the nested Udd configuration objects: parked-location settings, restart and
// sensor buffer durations, the stale UAT filter, the state-change overlap, and the
// driving-state settings. Each one wraps a runtime accessor definition with its key,
// default value and a conversion of the raw config value.
public object DriveDetectorConfig {
    /**
     * Each key's dotted prefix follows the nesting of these objects, e.g. States.Driving maps to
     * "udd.states.driving.".
     */
    public object Udd {
        public object ParkedLocation {
            /**
             * Only a real Boolean passes the cast. The string "true" or the number 1 converts to
             * null.
             */
            public object UseCarConnectionLoss :
                RuntimeAccessorDefinition<Boolean> by
                    (RuntimeAccessorDefinition.create(
                        key = "udd.parkedLocation.useCarConnectionLoss",
                        default = true,
                    ) { it as? Boolean })

            public object UseVehicleSpeedLoss :
                RuntimeAccessorDefinition<Boolean> by
                    (RuntimeAccessorDefinition.create(
                        key = "udd.parkedLocation.useVehicleSpeedLoss",
                        default = true,
                    ) { it as? Boolean })

            /**
             * Any Number is accepted, so an integer 3 becomes 3.0f. A string such as "2" converts
             * to null.
             */
            public object WalkingSpeedMps :
                RuntimeAccessorDefinition<Float> by
                    (RuntimeAccessorDefinition.create(
                        key = "udd.parkedLocation.walkingSpeedMps",
                        default = 2f,
                    ) { (it as? Number)?.toFloat() })
        }

        /**
         * Raw values must be ISO-8601 duration strings such as "PT10S" (10 seconds). A non-string
         * value or a string that parseIsoStringOrNull rejects converts to null instead of
         * throwing. The default uses the throwing parseIsoString, which runs when this object is
         * first initialised.
         */
        public object RestartDelay :
            RuntimeAccessorDefinition<Duration> by
                (RuntimeAccessorDefinition.create(
                    key = "udd.restartDelay",
                    default = Duration.parseIsoString("PT10S"),
                ) { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } })

        public object SensorBufferDuration :
            RuntimeAccessorDefinition<Duration> by
                (RuntimeAccessorDefinition.create(
                    key = "udd.sensorBufferDuration",
                    default = Duration.parseIsoString("PT10S"),
                ) { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } })

        public object StaleUatFilter {
            public object Enabled :
                RuntimeAccessorDefinition<Boolean> by
                    (RuntimeAccessorDefinition.create(
                        key = "udd.staleUatFilter.enabled",
                        default = true,
                    ) { it as? Boolean })

            // The default "PT10M" is 10 minutes. A plain number such as 600 is not a String, so it
            // converts to null.
            public object Threshold :
                RuntimeAccessorDefinition<Duration> by
                    (RuntimeAccessorDefinition.create(
                        key = "udd.staleUatFilter.threshold",
                        default = Duration.parseIsoString("PT10M"),
                    ) { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } })
        }

        /**
         * "PT0.500S" is 500 milliseconds. Fractional seconds are written in the string, not as a
         * bare number.
         */
        public object StateChangeOverlap :
            RuntimeAccessorDefinition<Duration> by
                (RuntimeAccessorDefinition.create(
                    key = "udd.stateChangeOverlap",
                    default = Duration.parseIsoString("PT0.500S"),
                ) { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } })

        public object States {
            public object Driving {
                public object GpsRequestActive :
                    RuntimeAccessorDefinition<Boolean> by
                        (RuntimeAccessorDefinition.create(
                            key = "udd.states.driving.gpsRequestActive",
                            default = true,
                        ) { it as? Boolean })

                public object GpsRequestInterval :
                    RuntimeAccessorDefinition<Duration> by
                        (RuntimeAccessorDefinition.create(
                            key = "udd.states.driving.gpsRequestInterval",
                            default = Duration.parseIsoString("PT10S"),
                        ) { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } })

                public object HoldsWakelock :
                    RuntimeAccessorDefinition<Boolean> by
                        (RuntimeAccessorDefinition.create(
                            key = "udd.states.driving.holdsWakelock",
                            default = true,
                        ) { it as? Boolean })

                /**
                 * Fractional numbers are truncated by toInt, so 85.9 becomes 85.
                 */
                public object MinDrivingConfidence :
                    RuntimeAccessorDefinition<Int> by
                        (RuntimeAccessorDefinition.create(
                            key = "udd.states.driving.minDrivingConfidence",
                            default = 85,
                        ) { (it as? Number)?.toInt() })
            }
        }
    }
}
