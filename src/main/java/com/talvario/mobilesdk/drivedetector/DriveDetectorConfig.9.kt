package com.talvario.mobilesdk.drivedetector

import com.talvario.config.internal.RuntimeAccessorDefinition
import kotlin.time.Duration

/**
 * Each leaf object ties one dotted key to a default value and a converter. The key string mirrors
 * the nesting, but only the string is used for lookup, so renaming an object does not change the
 * key.
 */
object DriveDetectorConfig {

    object Udd {

        object States {

            object Idle {

                /**
                 * Any Number is accepted: Int 1000, Long 1000 or Double 1000.0 all become 1000f.
                 * The string "1000" yields null.
                 */
                object GeofenceLongDistance : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceLongDistance",
                    1000f,
                    { (it as? Number)?.toFloat() },
                )

                /**
                 * Only a real Boolean passes. The string "true" or the number 1 yields null.
                 */
                object GeofenceLongDistanceCheckEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceLongDistanceCheckEnabled",
                    false,
                    { it as? Boolean },
                )

                object GeofenceOnFootSuppressionEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceOnFootSuppressionEnabled",
                    true,
                    { it as? Boolean },
                )

                /**
                 * Stored values must be ISO-8601 strings. A bare number such as 60 fails the
                 * String cast, and a malformed string makes parseIsoStringOrNull return null;
                 * neither throws. A malformed default would instead throw from parseIsoString when
                 * this object is first initialised.
                 */
                object GeofenceOnFootSuppressionWindow : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceOnFootSuppressionWindow",
                    Duration.parseIsoString("PT1M"),
                    { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } },
                )

                object GeofenceRecentDrivingCheckEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceRecentDrivingCheckEnabled",
                    true,
                    { it as? Boolean },
                )

                /**
                 * Double.toInt truncates toward zero, so a stored 50.9 reads as 50 and -0.5 reads
                 * as 0.
                 */
                object GeofenceRecentDrivingConfidence : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceRecentDrivingConfidence",
                    50,
                    { (it as? Number)?.toInt() },
                )

                object GeofenceRecentDrivingWindow : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceRecentDrivingWindow",
                    Duration.parseIsoString("PT5M"),
                    { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } },
                )

                object GeofenceStepCountSuppressionEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceStepCountSuppressionEnabled",
                    true,
                    { it as? Boolean },
                )

                object GeofenceStepCountSuppressionWindow : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceStepCountSuppressionWindow",
                    Duration.parseIsoString("PT1M"),
                    { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } },
                )

                object GeofenceStepDetectSuppressionEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceStepDetectSuppressionEnabled",
                    true,
                    { it as? Boolean },
                )

                object GeofenceStepDetectSuppressionWindow : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceStepDetectSuppressionWindow",
                    Duration.parseIsoString("PT1M"),
                    { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } },
                )

                object GpsRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.gpsRequestInterval",
                    Duration.parseIsoString("PT15S"),
                    { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } },
                )

                /**
                 * This key is independent of GeofenceRecentDrivingConfidence; no ordering between
                 * the two values is enforced here.
                 */
                object MinDrivingConfidence : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.minDrivingConfidence",
                    60,
                    { (it as? Number)?.toInt() },
                )

                object PassiveGpsRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.passiveGpsRequestEnabled",
                    true,
                    { it as? Boolean },
                )

                object StepCountRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.stepCountRequestEnabled",
                    true,
                    { it as? Boolean },
                )

                object StepCountRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.stepCountRequestInterval",
                    Duration.parseIsoString("PT30S"),
                    { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } },
                )

                object StepDetectRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.stepDetectRequestEnabled",
                    false,
                    { it as? Boolean },
                )

                object UaRequestActive : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.uaRequestActive",
                    true,
                    { it as? Boolean },
                )

                object UaRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.uaRequestEnabled",
                    true,
                    { it as? Boolean },
                )

                /**
                 * In an ISO-8601 duration, "M" after "T" means minutes, so "PT15M" is fifteen
                 * minutes. "PT1M" elsewhere is one minute, and "PT15S" is fifteen seconds.
                 */
                object UaRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.uaRequestInterval",
                    Duration.parseIsoString("PT15M"),
                    { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } },
                )
            }
        }
    }
}
