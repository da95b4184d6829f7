/*
 * Classifies speed from the event stream: high-accuracy location fixes that report a speed are
 * windowed by tail, and a window whose fixes all fall in one speed band sets the StateFlow value.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.speed

import com.talvario.mobilesdk.drivedetector.internal.event.DdEvent
import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent
import com.talvario.mobilesdk.drivedetector.internal.event.SpeedEvent
import com.talvario.mobilesdk.drivedetector.internal.event.tail
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import com.talvario.mobilesdk.drivedetector.internal.util.LocationThresholds
import com.talvario.mobilesdk.drivedetector.internal.util.isHighAccuracy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

internal class SpeedMonitorImpl(
    scope: CoroutineScope,
    events: Flow<DdEvent>,
    val locationThresholds: LocationThresholds,
    private val config: SpeedMonitor.Config,
) : SpeedMonitor {

    /**
     * Started eagerly, so collection begins at construction in the given scope; until a full
     * window arrives the value stays Speed.None at DdTime.ZERO, and windows that yield null leave
     * it unchanged.
     */
    private val _speed = events
        .filterIsInstance<LocationEvent>()
        .filter { it.payload.isHighAccuracy(locationThresholds) && it.payload.hasSpeed() }
        .tail(config.numEvents, config.maxAge)
        .mapNotNull { evaluate(it) }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            DdTime.ZERO.let { SpeedEvent(it, Speed.None) }
        )

    private fun classify(f: Float): Speed {
        return when {
            // Thresholds are inclusive and checked highest first; with airplane 60 and vehicle 5,
            // a speed of 60 gives High, 5 gives Vehicle and 4.9 gives Low.
            f >= config.airplaneSpeedMps -> Speed.High
            f >= config.vehicleSpeedMps -> Speed.Vehicle
            else -> Speed.Low
        }
    }

    fun evaluate(list: List<LocationEvent>): SpeedEvent? {
        if (list.size < config.numEvents) {
            // Emit nothing if we don't have enough events
            return null
        }

        val classifications = list.map { classify(it.payload.speed) }
        // A mixed window, such as High, Vehicle, High, yields None rather than a majority.
        val speed = when {
            classifications.all { it == Speed.High } -> Speed.High
            classifications.all { it == Speed.Vehicle } -> Speed.Vehicle
            classifications.all { it == Speed.Low } -> Speed.Low
            else -> Speed.None
        }

        // The event is stamped with the newest fix's time, not the current clock.
        return SpeedEvent(list.last().time, speed)
    }

    override val speed: StateFlow<SpeedEvent>
        get() = _speed

}
