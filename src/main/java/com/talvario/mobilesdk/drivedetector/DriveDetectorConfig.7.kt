package com.talvario.mobilesdk.drivedetector

import com.talvario.config.internal.RuntimeAccessorDefinition
import kotlin.time.Duration

/**
 * Holds the drive detector's runtime settings. Each one pairs a literal key with a default. The
 * nesting mirrors the dotted key path ("udd.states.driving.*"), but no code ties the two together,
 * so renaming a class does not change the key. Duration defaults use ISO-8601 text: "PT10S" is 10
 * seconds and "PT5M" is 5 minutes. Duration.parse throws on malformed text, so a bad default fails
 * the first time its object is touched, not at build time.
 */
internal class DriveDetectorConfig {
    /**
     * Settings under the "udd." prefix. The driving defaults give the same 5-minute timeout with
     * and without an active connection. The flying timeout and GPS interval are both 10 minutes.
     * VehicleSpeedMps 4.02 m/s is about 14.5 km/h (4.02 × 3.6).
     */
    @CmtPublicApi
    internal class Udd {

        /**
         * States configuration properties.
         */
        @CmtPublicApi
        internal class States {
            /**
             * Driving state configuration properties.
             */
            @CmtPublicApi
            internal class Driving {
                /**
                 * Activity Update request interval.
                 */
                @CmtPublicApi
                internal object UaRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.driving.uaRequestInterval",
                    Duration.parse("PT10S")
                )

                /**
                 * Step Counter sampler period.
                 */
                @CmtPublicApi
                internal object StepCountRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.driving.stepCountRequestInterval",
                    Duration.parse("PT5S")
                )

                /**
                 * A timeout without active connection.
                 */
                @CmtPublicApi
                internal object TimeoutWithoutActiveConnection : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.driving.timeoutWithoutActiveConnection",
                    Duration.parse("PT5M")
                )

                /**
                 * A timeout with active connection.
                 */
                @CmtPublicApi
                internal object TimeoutWithActiveConnection : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.driving.timeoutWithActiveConnection",
                    Duration.parse("PT5M")
                )

                /**
                 * Whether the Step Counter sensor is requested.
                 */
                @CmtPublicApi
                internal object StepCountRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.driving.stepCountRequestEnabled",
                    default = true
                )

                /**
                 * Whether the Step Detector sensor is requested.
                 */
                @CmtPublicApi
                internal object StepDetectRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.driving.stepDetectRequestEnabled",
                    default = true
                )

                /**
                 * The threshold vehicle speed in meters per second (m/s).
                 */
                @CmtPublicApi
                internal object VehicleSpeedMps : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                    "udd.states.driving.vehicleSpeedMps",
                    default = 4.02f,
                )
            }

            /**
             * Flying state configuration properties.
             */
            @CmtPublicApi
            internal object Flying {
                /**
                 * Flying state timeout.
                 */
                @CmtPublicApi
                internal object Timeout : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.flying.timeout",
                    Duration.parse("PT10M")
                )

                /**
                 * Defines whether passive GPS should be requested.
                 */
                @CmtPublicApi
                internal object PassiveGpsRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.flying.passiveGpsRequestEnabled",
                    default = true
                )

                /**
                 * The interval between GPS requests.
                 */
                @CmtPublicApi
                internal object GpsRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.flying.gpsRequestInterval",
                    Duration.parse("PT10M")
                )
            }
        }
    }

}
