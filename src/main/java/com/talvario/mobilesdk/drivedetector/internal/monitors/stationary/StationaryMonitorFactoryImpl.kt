/*
 * Judges from location events whether the device has stayed put. The factory returns
 * StationaryMonitorImpl, or a fixed None belief when config.enabled is false. The implementation
 * narrows the events to high-accuracy fixes and keeps a time window of them. It evaluates each
 * window and publishes the result as a StateFlow started in the caller's scope.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.stationary

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent
import com.talvario.mobilesdk.drivedetector.internal.event.StationaryBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.event.tail
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import com.talvario.mobilesdk.drivedetector.internal.util.LocationThresholds
import com.talvario.mobilesdk.drivedetector.internal.util.isHighAccuracy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

/**
 * Holds the LocationThresholds that decide which fixes count as high accuracy, and passes them to
 * every monitor it builds.
 */
class StationaryMonitorFactoryImpl(
    private val locationThresholds: LocationThresholds,
) : StationaryMonitor.Factory {
    override fun create(
        scope: CoroutineScope,
        events: Flow<Event>,
        config: StationaryMonitor.Config,
    ): StationaryMonitor = if (config.enabled) {
        StationaryMonitorImpl(scope, events, config, locationThresholds)
    } else {
        // Disabled: the belief stays None at DdTime.ZERO and the events flow is never read.
        object : StationaryMonitor {
            override val isStationary: StateFlow<StationaryBeliefEvent> =
                MutableStateFlow(StationaryBeliefEvent(DdTime.ZERO, StationaryBelief.None))
        }
    }
}

/**
 * Keeps the high-accuracy fixes of the last monitorWindow. Once they span minDuration, the belief
 * is Stationary when every fix lies within maxDistance of the newest and no fix reports a speed
 * above maxSpeedMps, and NotStationary otherwise.
 */
private class StationaryMonitorImpl(
    scope: CoroutineScope,
    events: Flow<Event>,
    private val config: StationaryMonitor.Config,
    private val locationThresholds: LocationThresholds,
) : StationaryMonitor {

    /**
     * mapNotNull drops the windows that evaluate rejects, so the state keeps its previous belief
     * until a window qualifies. Eagerly starts collecting at construction, and the state holds
     * None at DdTime.ZERO until the first belief.
     */
    override val isStationary: StateFlow<StationaryBeliefEvent> = events
        .filterIsInstance<LocationEvent>()
        .filter { it.payload.isHighAccuracy(locationThresholds) }
        .tail(maxAge = config.monitorWindow)
        .mapNotNull { it.evaluate() }
        .stateIn(scope, SharingStarted.Eagerly, StationaryBeliefEvent(DdTime.ZERO, StationaryBelief.None))

    private fun List<LocationEvent>.evaluate(): StationaryBeliefEvent? {
        if (isEmpty()) return null
        val latest = last()
        // Too short a span keeps the old belief. For example, with minDuration 2 minutes, fixes at
        // 0 s and 90 s give null, while fixes at 0 s and 130 s are judged.
        if (latest.time - first().time < config.minDuration) return null
        val still = all {
            // Distance is measured to the newest fix only, which passes against itself at 0 m. A
            // fix without a speed passes the speed test. For example, with maxDistance 50, a
            // single fix 60 m away yields NotStationary.
            it.payload.distanceTo(latest.payload) <= config.maxDistance &&
                (!it.payload.hasSpeed() || it.payload.speed <= config.maxSpeedMps)
        }
        // The belief takes the newest fix's time, not the time of evaluation.
        return StationaryBeliefEvent(latest.time, if (still) StationaryBelief.Stationary else StationaryBelief.NotStationary)
    }
}
