package com.talvario.mobilesdk.drivedetector

import com.talvario.config.internal.RuntimeAccessorDefinition
import kotlin.time.Duration

/**
 * Each entry pairs a dotted key, a default and a converter. A converter returns null when the raw
 * value has the wrong type, because every cast uses as?.
 */
object DriveDetectorConfig {

    object Udd {

        object Monitors {

            object DriveStartActivity {

                /**
                 * Any Number is accepted and truncated toward zero by toInt(), so 29.9 becomes 29.
                 */
                object AmbiguousThreshold : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.driveStartActivity.ambiguousThreshold",
                    30,
                    { (it as? Number)?.toInt() }
                )

                object Bias : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.driveStartActivity.bias",
                    30,
                    { (it as? Number)?.toInt() }
                )

                object DrivingThreshold : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.driveStartActivity.drivingThreshold",
                    60,
                    { (it as? Number)?.toInt() }
                )

                /**
                 * Only a real Boolean converts. The string "true" or the number 1 gives null.
                 */
                object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.monitors.driveStartActivity.enabled",
                    true,
                    { it as? Boolean }
                )

                object MinInVehicleCount : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.driveStartActivity.minInVehicleCount",
                    1,
                    { (it as? Number)?.toInt() }
                )
            }

            object OnFoot {

                object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.monitors.onFoot.enabled",
                    true,
                    { it as? Boolean }
                )

                // Default is an ISO-8601 duration string
                object MaxAge : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.monitors.onFoot.maxAge",
                    Duration.parse("PT2M"),
                    { (it as? String)?.let(Duration::parseOrNull) }
                )

                object MinConfidence : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.onFoot.minConfidence",
                    80,
                    { (it as? Number)?.toInt() }
                )

                object NumEvents : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.onFoot.numEvents",
                    3,
                    { (it as? Number)?.toInt() }
                )
            }

            object Speed {

                /**
                 * Speeds are in metres per second. 90 m/s is 324 km/h.
                 */
                object AirplaneSpeedMps : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                    "udd.monitors.speed.airplaneSpeedMps",
                    90.0f,
                    { (it as? Number)?.toFloat() }
                )

                object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.monitors.speed.enabled",
                    true,
                    { it as? Boolean }
                )

                /**
                 * The default is far beyond any real event age, so speed events are not discarded
                 * for age in practice.
                 */
                object MaxAge : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.monitors.speed.maxAge",
                    Duration.parse("PT9999999999999H"),
                    { (it as? String)?.let(Duration::parseOrNull) }
                )

                /**
                 * The converter uses as? String, so a plain number such as 120 for a maxAge gives
                 * null rather than seconds. A malformed ISO-8601 string also gives null through
                 * parseOrNull.
                 */
                object NumEvents : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.speed.numEvents",
                    3,
                    { (it as? Number)?.toInt() }
                )

                /**
                 * 4.02 m/s is about 14.5 km/h, or roughly 9 mph.
                 */
                object VehicleSpeedMps : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                    "udd.monitors.speed.vehicleSpeedMps",
                    4.02f,
                    { (it as? Number)?.toFloat() }
                )
            }

            object StepCount {

                object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.monitors.stepCount.enabled",
                    true,
                    { it as? Boolean }
                )

                /**
                 * Step count and step detect share the same default window of two minutes and 60
                 * steps, but each reads its own key, so they can be tuned separately.
                 */
                object MaxAge : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.monitors.stepCount.maxAge",
                    Duration.parse("PT2M"),
                    { (it as? String)?.let(Duration::parseOrNull) }
                )

                object NumSteps : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.stepCount.numSteps",
                    60,
                    { (it as? Number)?.toInt() }
                )
            }

            object StepDetect {

                object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.monitors.stepDetect.enabled",
                    true,
                    { it as? Boolean }
                )

                object MaxAge : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.monitors.stepDetect.maxAge",
                    Duration.parse("PT2M"),
                    { (it as? String)?.let(Duration::parseOrNull) }
                )

                object NumSteps : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.stepDetect.numSteps",
                    60,
                    { (it as? Number)?.toInt() }
                )
            }
        }
    }
}
