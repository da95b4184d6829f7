/*
 * Defines the contract for a monitor that exposes its current drive-end activity belief as a
 * StateFlow. A factory builds the monitor from a coroutine scope, an event stream and a Config,
 * and Config.validated checks that the two thresholds are ordered before the config is used.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.endactivity

import com.talvario.mobilesdk.drivedetector.internal.event.DriveEndActivityBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration

interface DriveEndActivityMonitor {

    /**
     * Being a StateFlow, it always holds a current value that a collector reads at once.
     */
    val belief: StateFlow<DriveEndActivityBeliefEvent>

    interface Factory {
        fun create(
            scope: CoroutineScope,
            events: Flow<Event>,
            config: Config,
        ): DriveEndActivityMonitor
    }

    data class Config(
        val enabled: Boolean,

        val duration: Duration,
        val minDistance: Duration,
        val bias: Int,

        val ambiguousThreshold: Int,
        val notDrivingThreshold: Int,
        val wStillU: Float,
        val zStill: Int,
        val wStillD: Float,
        val wOnFoot: Float,
        val wOnBicycle: Float,
        val wTilting: Float,
        val wUnknown: Float,
        val vehicleSpeedMps: Float,
    ) {
        /**
         * Throws IllegalStateException at the first failing check and otherwise returns this same
         * instance. For example, thresholds 3 and 5 pass, equal values pass, and 6 and 5 fail.
         */
        fun validated(): Config {
            check(ambiguousThreshold >= 0) {
                "ambiguousThreshold < 0"
            }
            check(notDrivingThreshold >= 0) {
                "notDrivingThreshold < 0"
            }
            check(ambiguousThreshold <= notDrivingThreshold) {
                "ambiguousThreshold > notDrivingThreshold"
            }

            return this
        }
    }
}
