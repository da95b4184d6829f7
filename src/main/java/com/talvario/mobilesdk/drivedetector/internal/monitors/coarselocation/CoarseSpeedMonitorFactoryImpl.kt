/*
 * Chooses between the real coarse speed monitor and a fixed one by config.enabled. Every real
 * monitor runs in the one scope handed to the factory's constructor.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation

import com.talvario.mobilesdk.drivedetector.internal.event.CoarseSpeedEvent
import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Builds coarse speed monitors in the scope it was given; a disabled config gives one that stays None. */
internal class CoarseSpeedMonitorFactoryImpl(private val scope: CoroutineScope) : CoarseSpeedMonitor.Factory {
    override fun create(events: Flow<Event>, config: CoarseSpeedMonitor.Config): CoarseSpeedMonitor =
        if (config.enabled) {
            // Gets the factory's own scope, because create has no scope parameter.
            CoarseSpeedMonitorImpl(scope, events, config)
        } else {
            // Disabled: a StateFlow fixed at CoarseSpeed.None, stamped DdTime.ZERO, which never
            // reads the events.
            object : CoarseSpeedMonitor {
                override val coarseSpeed: StateFlow<CoarseSpeedEvent> =
                    MutableStateFlow(CoarseSpeedEvent(DdTime.ZERO, CoarseSpeed.None))
            }
        }
}
