package com.talvario.mobilesdk.drivedetector

import com.talvario.config.internal.RuntimeAccessorDefinition
import durations.parseIsoDuration
import xc.Duration2

// GpsBurst settings under Udd.States, each wrapping a runtime accessor definition for a duration or boolean key.
class DriveDetectorConfig {

    object Udd {

        object States {

            object GpsBurst {

                /**
                 * The key string is what gets looked up, not the object nesting, so renaming this
                 * object leaves the key unchanged. The raw value is turned into a string and read
                 * as an ISO 8601 duration; the default PT30S is 30 seconds.
                 */
                object ActivityLockout : RuntimeAccessorDefinition<Duration2> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.activityLockout",
                    parseIsoDuration("PT30S"),
                    { value -> parseIsoDuration(value.toString()) }
                )

                object GpsRequestInterval : RuntimeAccessorDefinition<Duration2> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.gpsRequestInterval",
                    parseIsoDuration("PT1S"),
                    { value -> parseIsoDuration(value.toString()) }
                )

                /**
                 * The raw value goes through toString() and Kotlin's toBoolean(), which gives true
                 * only for "true" in any letter case. Any other value, including "1" or "yes",
                 * turns this flag off even though its default is true.
                 */
                object HoldsWakelock : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.holdsWakelock",
                    true,
                    { value -> value.toString().toBoolean() }
                )

                object StepCountRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.stepCountRequestEnabled",
                    true,
                    { value -> value.toString().toBoolean() }
                )

                /**
                 * The default PT5S is five seconds, five times the one-second default of
                 * GpsRequestInterval.
                 */
                object StepCountRequestInterval : RuntimeAccessorDefinition<Duration2> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.stepCountRequestInterval",
                    parseIsoDuration("PT5S"),
                    { value -> parseIsoDuration(value.toString()) }
                )

                object StepDetectRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.stepDetectRequestEnabled",
                    true,
                    { value -> value.toString().toBoolean() }
                )

                /**
                 * The default PT3M is three minutes, three times the PT1M default of the timeout
                 * without an active connection.
                 */
                object TimeoutWithActiveConnection : RuntimeAccessorDefinition<Duration2> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.timeoutWithActiveConnection",
                    parseIsoDuration("PT3M"),
                    { value -> parseIsoDuration(value.toString()) }
                )

                object TimeoutWithoutActiveConnection : RuntimeAccessorDefinition<Duration2> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.timeoutWithoutActiveConnection",
                    parseIsoDuration("PT1M"),
                    { value -> parseIsoDuration(value.toString()) }
                )

                object TimeoutWithoutAnyLocation : RuntimeAccessorDefinition<Duration2> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.timeoutWithoutAnyLocation",
                    parseIsoDuration("PT5M"),
                    { value -> parseIsoDuration(value.toString()) }
                )

                /**
                 * This uses the same toBoolean() parsing as HoldsWakelock, so only "true" keeps it
                 * on.
                 */
                object TimeoutWithoutAnyLocationEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.timeoutWithoutAnyLocationEnabled",
                    true,
                    { value -> value.toString().toBoolean() }
                )

                object TimeoutWithoutAnySpeed : RuntimeAccessorDefinition<Duration2> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.timeoutWithoutAnySpeed",
                    parseIsoDuration("PT5M"),
                    { value -> parseIsoDuration(value.toString()) }
                )

                object TimeoutWithoutAnySpeedEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.timeoutWithoutAnySpeedEnabled",
                    true,
                    { value -> value.toString().toBoolean() }
                )

                /**
                 * Unlike the other intervals, this default is PT0S, a zero duration.
                 */
                object UaRequestInterval : RuntimeAccessorDefinition<Duration2> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.uaRequestInterval",
                    parseIsoDuration("PT0S"),
                    { value -> parseIsoDuration(value.toString()) }
                )

            }
        }
    }

}
