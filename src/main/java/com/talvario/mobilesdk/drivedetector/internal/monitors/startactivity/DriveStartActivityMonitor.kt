/*
 * Defines how a monitor turns a flow of events into an in-vehicle belief that is always available
 * to read. A Factory builds each monitor from a coroutine scope, the event flow and a Config.
 * Config.validated checks the settings before a monitor uses them.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.startactivity

import com.talvario.mobilesdk.drivedetector.internal.event.DriveStartActivityBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
/*
 * Series of methods that process input events to assess how likely it is that device is in-vehicle
 */
interface DriveStartActivityMonitor {
    data class Config(
        val enabled: Boolean,
        val minInVehicleCount: Int,
        val bias: Int,
        val ambiguousThreshold: Int,
        val drivingThreshold: Int
    ) {
        /**
         * Returns the same instance only if minInVehicleCount is at least 1, both thresholds are
         * non-negative and ambiguousThreshold does not exceed drivingThreshold; otherwise check
         * throws IllegalStateException, e.g. ambiguous 5 with driving 3.
         */
        fun validated(): Config {
            check(minInVehicleCount >= 1) { "minInVehicleCount > 1" }
            check(ambiguousThreshold >= 0) { "ambiguousThreshold < 0" }
            check(drivingThreshold >= 0) { "drivingThreshold < 0" }
            check(ambiguousThreshold <= drivingThreshold) { "ambiguousThreshold > drivingThreshold" }
            return this
        }
    }

    fun interface Factory {
        fun create(scope: CoroutineScope, events: Flow<Event>, config: Config): DriveStartActivityMonitor
    }

    /**
     * As a StateFlow it always holds a current value, so new collectors get the latest belief at
     * once.
     */
    val driveStartActivityBelief: StateFlow<DriveStartActivityBeliefEvent>
}
