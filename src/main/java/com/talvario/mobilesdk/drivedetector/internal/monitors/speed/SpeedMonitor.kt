/*
 * Declares the speed monitor contract: a factory builds a monitor from a coroutine scope, an event
 * flow and a Config, and the monitor exposes the latest speed classification as a StateFlow.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.speed

import com.talvario.mobilesdk.drivedetector.internal.event.DdEvent
import com.talvario.mobilesdk.drivedetector.internal.event.SpeedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration

internal interface SpeedMonitor {

    data class Config(
        val enabled: Boolean,
        val maxAge: Duration,
        val numEvents: Int,
        val airplaneSpeedMps: Float,
        val vehicleSpeedMps: Float,
    ) {
        fun validated() = apply {
            // Throws IllegalStateException when numEvents is below 1; apply returns this same
            // Config so the call can be chained.
            check(numEvents >= 1) { "numEvents > 1" }
        }
    }

    fun interface Factory {
        fun create(
            scope: CoroutineScope,
            events: Flow<DdEvent>,
            config: Config,
        ): SpeedMonitor
    }

    /**
     * Emits the latest classified speed, starting with [Speed.None].
     */
    val speed: StateFlow<SpeedEvent>

}
