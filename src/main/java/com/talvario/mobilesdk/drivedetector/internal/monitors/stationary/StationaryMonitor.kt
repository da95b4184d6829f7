package com.talvario.mobilesdk.drivedetector.internal.monitors.stationary

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.StationaryBeliefEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration

/**
 * Whether the device has stayed in one place: within [Config.maxDistance] metres and below
 * [Config.maxSpeedMps] for at least [Config.minDuration], judged over the last [Config.monitorWindow].
 */
interface StationaryMonitor {
    data class Config(
        val enabled: Boolean,
        val monitorWindow: Duration,
        val minDuration: Duration,
        val maxDistance: Float,
        val maxSpeedMps: Float,
    )

    fun interface Factory {
        fun create(scope: CoroutineScope, events: Flow<Event>, config: Config): StationaryMonitor
    }

    val isStationary: StateFlow<StationaryBeliefEvent>
}
