package com.talvario.mobilesdk.drivedetector.tminternal

import kotlinx.coroutines.flow.Flow
/**
 * The Drive Detector interface.
 */
interface DriveDetector {

    /**
     * Sealed, so a when over State can be exhaustive without an else branch; adding a subclass
     * breaks such whens.
     */
    sealed class State {
        /**
         * Off cases carry no reason; only the missing provider and permission cases carry data, as
         * lists.
         */
        sealed class Off : State() {

            /**
             * Indicates that the detection was turned off by the client.
             */
            data object Disabled : Off()

            /**
             * Indicates that the detection waits for certain conditions before it is turned on.
             */
            data object InitWait : Off()

            /**
             * Indicates that the detection was turned off because of missing [locationProviders].
             */
            data class MissingLocationProvider(val locationProviders: List<String>) : Off()

            /**
             * Indicates that the detection was turned off because of missing [permissions].
             */
            data class MissingPermission(val permissions: List<String>) : Off()

            /**
             * Indicates that the battery level is too low, hence, the detection was turned off.
             */
            data object LowBattery : Off()
        }

        /**
         * Each subclass redeclares reason in its own constructor so it takes part in data class
         * equals and toString; two NotDriving values with different reasons are not equal.
         */
        sealed class On(open val reason: String? = null) : State() {

            /**
             * Indicates that DD is in operation but a drive is not detected.
             */
            data class NotDriving(override val reason: String? = null): On(reason)

            /**
             * Indicates that DD is in operation and a drive is not detected, but the device is being moved.
             */
            data class Movement(override val reason: String? = null): On(reason)

            /**
             * Indicates that DD is in operation and a drive is being recorded.
             */
            data class Driving(override val reason: String? = null): On(reason)

            /**
             * Indicates that DD is in operation but the motion detector is suspended.
             */
            data class Suspended(override val reason: String? = null): On(reason)
        }
    }

    /**
     * The state flow of the drive detector.
     */
    val state: Flow<State>
}
