package com.talvario.mobilesdk.drivedetector

import com.talvario.config.internal.RuntimeAccessorDefinition
import kotlin.time.Duration

// Runtime config definitions of the drive detector, each keyed by its full config path.
public class DriveDetectorConfig {

    /**
     * Each definition pairs a dotted key with a default and a converter for the raw config value.
     * The key mirrors the object nesting but is a separate literal, so renaming an object does not
     * change the key it reads.
     */
    class Udd {

        object HealthCheck {

            /**
             * The Boolean converters return null for any value that is not a Boolean, including
             * the string "true".
             */
            object EventQueueOverflowEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                "udd.healthCheck.eventQueueOverflowEnabled",
                true,
                { it as? Boolean }
            )
        }

        object Monitors {

            object AggregateCarConnection {

                object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.monitors.aggregateCarConnection.enabled",
                    true,
                    { it as? Boolean }
                )

                object Monitors {

                    object CarConnection {

                        object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                            "udd.monitors.aggregateCarConnection.monitors.carConnection.enabled",
                            true,
                            { it as? Boolean }
                        )
                    }

                    object Bluetooth {

                        object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                            "udd.monitors.aggregateCarConnection.monitors.bluetooth.enabled",
                            true,
                            { it as? Boolean }
                        )
                    }

                    object UiMode {

                        object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                            "udd.monitors.aggregateCarConnection.monitors.uiMode.enabled",
                            true,
                            { it as? Boolean }
                        )
                    }
                }
            }

            /**
             * The Float converters accept any Number, so an integer 90 and a double 2.24 both
             * become Float. A string such as "90" returns null.
             */
            object CoarseSpeed {

                object AirplaneSpeedMps : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.airplaneSpeedMps",
                    90f,
                    { (it as? Number)?.toFloat() }
                )

                object AmbiguousSpeedMps : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.ambiguousSpeedMps",
                    2.24f,
                    { (it as? Number)?.toFloat() }
                )

                object BearingFilteringThresholdDegrees : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.bearingFilteringThresholdDegrees",
                    100f,
                    { (it as? Number)?.toFloat() }
                )

                object BikingOrSlowCarSpeedMps : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.bikingOrSlowCarSpeedMps",
                    5.36f,
                    { (it as? Number)?.toFloat() }
                )

                object CoarseLocationSpeedRequiredAccuracy : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.coarseLocationSpeedRequiredAccuracy",
                    90f,
                    { (it as? Number)?.toFloat() }
                )

                /**
                 * This is the only enable switch here that defaults to false, so coarse-speed
                 * monitoring stays off unless configuration turns it on.
                 */
                object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.enabled",
                    false,
                    { it as? Boolean }
                )

                /**
                 * Durations are ISO-8601 strings, and PT10M is ten minutes. parseIsoString throws
                 * on a malformed literal, so the default must stay well-formed. A malformed
                 * configured string, or a bare number, returns null.
                 */
                object MaxAge : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.maxAge",
                    Duration.parseIsoString("PT10M"),
                    { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } }
                )

                /**
                 * PT0.800S is 800 milliseconds.
                 */
                object MinTimeBetweenSamples : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.minTimeBetweenSamples",
                    Duration.parseIsoString("PT0.800S"),
                    { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } }
                )

                /**
                 * toInt truncates toward zero, so a configured 6.9 becomes 6.
                 */
                object NumEvents : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.numEvents",
                    6,
                    { (it as? Number)?.toInt() }
                )

                object SamplesToCalculateSpeed : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.samplesToCalculateSpeed",
                    3,
                    { (it as? Number)?.toInt() }
                )

                object SpeedSampleConfidenceThreshold : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.speedSampleConfidenceThreshold",
                    3,
                    { (it as? Number)?.toInt() }
                )

                object VehicleSpeedMps : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.vehicleSpeedMps",
                    4.02f,
                    { (it as? Number)?.toFloat() }
                )
            }
        }

        object LocationThresholds {

            object HighAccuracyMeters : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                "udd.locationThresholds.highAccuracyMeters",
                50f,
                { (it as? Number)?.toFloat() }
            )
        }

        object ManualGeofenceBreaks {

            object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                "udd.manualGeofenceBreaks.enabled",
                true,
                { it as? Boolean }
            )

            /**
             * This value is a Long rather than an Int. toLong also drops any fraction, so 4.5
             * becomes 4.
             */
            object NumConsistentLocations : RuntimeAccessorDefinition<Long> by RuntimeAccessorDefinition.create(
                "udd.manualGeofenceBreaks.numConsistentLocations",
                4L,
                { (it as? Number)?.toLong() }
            )
        }
    }
}
