/*
 * Describes the commands that start or stop telematics recording, grouped under the sealed Start
 * and Stop branches. Each subclass carries only the data its trigger supplies. Because both levels
 * are sealed, a `when` over a TelematicsCommand can be exhaustive without an else branch.
 */
package com.talvario.sdk

import com.talvario.sdk.bluetooth.BtScanVersion
import com.talvario.sdk.internal.types.PhoneOnlyStartReason
import com.talvario.sdk.internal.types.PhoneOnlyStopReason

sealed class TelematicsCommand {

    sealed class Start : TelematicsCommand() {
        data class TagDetected(
            val mac: String,
            val scanVersion: BtScanVersion,
        ) : Start()

        data class TagConnectionChanged(
            val isConnected: Boolean,
            val mac: String,
        ) : Start()

        data class TagTripStart(
            val btScanVersion: BtScanVersion?,
            val tagStatus: String
        ) : Start()

        data class ExternalStart(
            val driveId: String?,
            val metadata: String?,
            val tagStatus: String?,
        ) : Start()

        data class UddStart(val trigger: String) : Start()

        /**
         * isNolo is nullable here but non-null in AutomaticStop, so a stop always carries a
         * definite value.
         */
        data class AutomaticTripDetected(
            val belief: DetectorBelief,
            val reason: PhoneOnlyStartReason,
            val isNolo: Boolean?,
        ) : Start()
    }

    sealed class Stop : TelematicsCommand() {
        data class TagStop(val isPhantom: Boolean) : Stop()

        /**
         * These payload-free data objects each have a single instance and print as their own
         * names.
         */
        data object ExternalStop : Stop()

        data class UddStop(
            val trigger: String,
            val isPhantom: Boolean,
        ) : Stop()

        data object StandbyStop : Stop()

        data class AutomaticStop(
            val reason: PhoneOnlyStopReason,
            val isPhantom: Boolean,
            val isNolo: Boolean,
        ) : Stop()
    }
}
