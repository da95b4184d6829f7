package com.talvario.mobilesdk.drivedetector

import com.talvario.config.internal.RuntimeAccessorDefinition
import kotlin.time.Duration

/**
 * Each nested object binds one dotted runtime key to a typed default and a mapper from the raw
 * stored value. The key strings must stay in step with the nesting, since the names do not derive
 * them.
 */
object DriveDetectorConfig {

    object Udd {
        object States {
            object Suspended {
                /**
                 * Duration.parse accepts ISO-8601 text such as "PT15S" and Kotlin's own format
                 * such as "15s", and throws on malformed text. A value that is not a String maps
                 * to null, not to a parsed duration. The other Duration settings here use the same
                 * mapping.
                 */
                object GpsRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.states.suspended.gpsRequestInterval", Duration.parse("PT15S"), { (it as? String)?.let { value -> Duration.parse(value) } })
                /**
                 * The Boolean settings use a plain cast, so the string "true" maps to null rather
                 * than true.
                 */
                object PassiveGpsRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.suspended.passiveGpsRequestEnabled", true, { it as? Boolean })
                object UaRequestActive : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.suspended.uaRequestActive", true, { it as? Boolean })
                object UaRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.suspended.uaRequestEnabled", true, { it as? Boolean })
                object UaRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.states.suspended.uaRequestInterval", Duration.parse("PT15M"), { (it as? String)?.let { value -> Duration.parse(value) } })
            }

            object UaBurst {
                object ConsumeOnFoot : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.uaBurst.consumeOnFoot", true, { it as? Boolean })

                object ConsumeStepCount : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.uaBurst.consumeStepCount", true, { it as? Boolean })

                object ConsumeStepDetect : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.uaBurst.consumeStepDetect", true, { it as? Boolean })
                object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.uaBurst.enabled", true, { it as? Boolean })
                object GpsRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.states.uaBurst.gpsRequestInterval", Duration.parse("PT15S"), { (it as? String)?.let { value -> Duration.parse(value) } })

                object HoldsWakelock : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.uaBurst.holdsWakelock", true, { it as? Boolean })

                /**
                 * A fractional Number is truncated toward zero, so 50.9 becomes 50. A String such
                 * as "50" maps to null.
                 */
                object MinDrivingConfidence : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create("udd.states.uaBurst.minDrivingConfidence", 50, { (it as? Number)?.toInt() })
                object NoActivityCheck : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.uaBurst.noActivityCheck", true, { it as? Boolean })

                object PassiveGpsRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.uaBurst.passiveGpsRequestEnabled", true, { it as? Boolean })

                object StepCountRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.uaBurst.stepCountRequestEnabled", true, { it as? Boolean })

                object StepCountRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.states.uaBurst.stepCountRequestInterval", Duration.parse("PT5S"), { (it as? String)?.let { value -> Duration.parse(value) } })

                object StepDetectRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.uaBurst.stepDetectRequestEnabled", true, { it as? Boolean })

                object Timeout : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.states.uaBurst.timeout", Duration.parse("PT1M"), { (it as? String)?.let { value -> Duration.parse(value) } })

                object TimeoutExitsToIdle : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.uaBurst.timeoutExitsToIdle", false, { it as? Boolean })

                /**
                 * The default is a zero duration, unlike the 15-minute suspended interval.
                 */
                object UaRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.states.uaBurst.uaRequestInterval", Duration.parse("PT0S"), { (it as? String)?.let { value -> Duration.parse(value) } })
            }
        }
    }
}
