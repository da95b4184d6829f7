package com.talvario.mobilesdk.drivedetector

import com.talvario.config.internal.RuntimeAccessorDefinition
import kotlin.time.Duration

/**
 * Each key is a dotted path that mirrors the object nesting. Renaming an object does not change
 * its key, so both must be edited together.
 */
object DriveDetectorConfig {

    /**
     * uDD configuration for driving related accessors.
     */
    object Udd {

        object States {

            object Driving {

                /* default d=4.02 corresponds to 9mph */
                object VehicleSpeedMps: RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create("udd.states.driving.vehicleSpeedMps", 4.02f, { (it as? Number)?.toFloat() })



                object Monitors {

                    /**
                     * Accessors for the various Drive End monitors, and the
                     * notDriving threshold monitor.
                     */
                    object DriveEndActivity {

                        // The nested Duration object shadows kotlin.time.Duration here, so the type is written out in full.

                        object Enabled :
                            RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.enabled", false, { it as? Boolean })

                        /**
                         * The default is a 9.5 second duration parsed from ISO-8601 "PT9.500S". A
                         * config value that is not a string, or does not parse, makes the
                         * converter return null.
                         */
                        object MinDistance: RuntimeAccessorDefinition<kotlin.time.Duration> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.minDistance", kotlin.time.Duration.parseIsoString("PT9.500S"), { (it as? String)?.let { text -> kotlin.time.Duration.parseIsoStringOrNull(text) } })





                        /**
                         * Same 4.02 m/s default as the driving speed above: 4.02 × 3600 / 1609.344
                         * ≈ 8.99 mph.
                         */
                        object VehicleSpeedMps : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.vehicleSpeedMps", 4.02f, { (it as? Number)?.toFloat() })







                        /**
                         * Number.toInt truncates a fractional config value toward zero, so 90.9
                         * becomes 90. The other Int accessors here behave the same way.
                         */
                        object Bias : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.bias", 90, { (it as? Number)?.toInt() })

                        object AmbiguousThreshold : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.ambiguousThreshold", 50, { (it as? Number)?.toInt() })

                        object NotDrivingThreshold : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.notDrivingThreshold", 150, { (it as? Number)?.toInt() })

                        /**
                         * Any numeric type is accepted and narrowed to Float, so an integer 1
                         * reads as 1.0f.
                         */
                        object WStillU : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.wStillU", 0.5f, { (it as? Number)?.toFloat() })

                        object WStillD : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.wStillD", -0.1f, { (it as? Number)?.toFloat() })

                        object ZStill : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.zStill", 90, { (it as? Number)?.toInt() })

                        object WTilting : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.wTilting", 0.2f, { (it as? Number)?.toFloat() })

                        object WOnFoot : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.wOnFoot", 0.8f, { (it as? Number)?.toFloat() })

                        object WOnBicycle : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.wOnBicycle", 0.2f, { (it as? Number)?.toFloat() })

                        object WUnknown : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.wUnknown", 0.2f, { (it as? Number)?.toFloat() })

                        /**
                         * The default is 2 minutes, or 120 seconds.
                         */
                        object Duration : RuntimeAccessorDefinition<kotlin.time.Duration> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.duration", kotlin.time.Duration.parseIsoString("PT2M"), { (it as? String)?.let { text -> kotlin.time.Duration.parseIsoStringOrNull(text) } })


                    }

                    /**
                     * Accessors for the Stationary monitor.
                     */
                    object Stationary {
                        /**
                         * Only a real Boolean is accepted, so the string "true" converts to null.
                         * Unlike the DriveEndActivity monitor, this one defaults to enabled.
                         */
                        object Enabled: RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.stationary.enabled", true, { it as? Boolean })

                        /**
                         * Duration here resolves to kotlin.time.Duration. Inside DriveEndActivity
                         * the bare name would mean its nested Duration object instead. The default
                         * window is 6 minutes.
                         */
                        object MonitorWindow: RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.stationary.monitorWindow", Duration.parseIsoString("PT6M"), { (it as? String)?.let { text -> Duration.parseIsoStringOrNull(text) } })

                        object MaxDistance : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                            "udd.states.driving.monitors.stationary.maxDistance", 50F, { (it as? Number)?.toFloat() }
                        )

                        object MaxSpeedMps : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                            "udd.states.driving.monitors.stationary.maxSpeedMps", 4.02f, { (it as? Number)?.toFloat() }
                        )

                        /**
                         * Defaults to 5 minutes, against the 6 minute MonitorWindow above.
                         */
                        object MinDuration: RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.stationary.minDuration", Duration.parseIsoString("PT5M"), { (it as? String)?.let { text -> Duration.parseIsoStringOrNull(text) } })
                    }

                }
            }
        }
    }
}
