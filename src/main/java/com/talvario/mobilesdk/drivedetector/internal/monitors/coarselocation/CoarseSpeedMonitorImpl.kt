/*
 * Classifies recent travel speed from location fixes into coarse categories. Location events from
 * the shared flow are kept only if accurate enough, then passed to tail with numEvents, maxAge and
 * accumulateIfNoiseFree to build a window of fixes. Each window yields speeds from every earlier
 * fix to the latest, and classify turns them into a CoarseSpeed. The result is held in a StateFlow
 * that starts as CoarseSpeed.None at DdTime.ZERO.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation

import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.OsLocation
import com.talvario.mobilesdk.drivedetector.internal.event.CoarseSpeedEvent
import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent
import com.talvario.mobilesdk.drivedetector.internal.event.sampled
import com.talvario.mobilesdk.drivedetector.internal.event.tail
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlin.math.abs
import kotlin.math.min
import kotlin.time.DurationUnit

/**
 * Both fixes' accuracies are summed and scaled by this before being taken off the distance, so two
 * 20 m accuracies remove 10 m.
 */
private const val LOCATION_ACCURACY_SCALE = 0.25f
private const val MAX_BEARING_DEGREES = 360

internal class CoarseSpeedMonitorImpl(
    scope: CoroutineScope,
    events: Flow<Any>,
    private val config: CoarseSpeedMonitor.Config,
) : CoarseSpeedMonitor {

    /**
     * Eagerly starts collecting at construction, so the state updates without subscribers; windows
     * that give no speed are dropped and the previous value stays.
     */
    private val _coarseSpeed = events
        .filterIsInstance<LocationEvent>()
        .filter { isAccurateEnoughForCoarseSpeeds(it.payload) }
        .tail(config.numEvents, config.maxAge, ::accumulateIfNoiseFree)
        .mapNotNull { it.evaluate() }
        .stateIn(scope, SharingStarted.Eagerly, CoarseSpeedEvent(DdTime.ZERO, CoarseSpeed.None))

    override val coarseSpeed: StateFlow<CoarseSpeedEvent> = _coarseSpeed

    /**
     * The stored last fix is dropped when the turn through it exceeds the bearing threshold, and
     * the new event takes its place.
     */
    fun accumulateIfNoiseFree(events: List<LocationEvent>, event: LocationEvent): List<LocationEvent> {
        val updated = when {
            events.isEmpty() -> events + event
            // A noisy last sample is replaced by the new one instead of being kept.
            events.isNoisy(event) -> (events - events.last()) + event
            else -> events + event
        }
        return updated.sampled(config.minTimeBetweenSamples)
    }

    /**
     * Fewer than two stored fixes give no turn angle to measure.
     */
    private fun List<LocationEvent>.isNoisy(event: LocationEvent): Boolean {
        if (size < 2) return false
        return (this[size - 2].getBearingDiff(last(), event) > config.bearingFilteringThresholdDegrees)
    }

    /**
     * Rules are tried in order, so a window passing the High count is never Vehicle. For
     * Ambiguous, the median uses the upper middle element: with speeds [1, 2, 30], sorted()[1] is
     * 2.
     */
    private fun List<Double>.classify(): CoarseSpeed = when {
        size < config.samplesToCalculateSpeed -> CoarseSpeed.None
        count { it > config.airplaneSpeedMps } > config.speedSampleConfidenceThreshold -> CoarseSpeed.High
        count { it > config.vehicleSpeedMps } > config.speedSampleConfidenceThreshold -> CoarseSpeed.Vehicle
        average() > config.ambiguousSpeedMps
                && sorted()[size / 2] > config.ambiguousSpeedMps
                && max() < config.airplaneSpeedMps
                -> CoarseSpeed.Ambiguous
        count { it < config.bikingOrSlowCarSpeedMps } > config.speedSampleConfidenceThreshold -> CoarseSpeed.Low
        else -> CoarseSpeed.None
    }

    /**
     * A window of n fixes gives at most n - 1 speeds, fewer when speedTo returns null.
     */
    fun List<LocationEvent>.evaluate(): CoarseSpeedEvent? {
        if (isEmpty() || size == 1) return null
        val latest = last()
        val speeds = map {
            if (it == latest) null else latest.speedTo(it)
        }.filterNotNull()
        if (speeds.isEmpty()) return null
        return CoarseSpeedEvent(last().time, speeds.classify())
    }

    /**
     * Fixes without a reported accuracy are rejected outright.
     */
    fun isAccurateEnoughForCoarseSpeeds(location: OsLocation): Boolean =
        location.hasAccuracy() && location.accuracy <= config.coarseLocationSpeedRequiredAccuracy

    /**
     * Speed between the two locations (m/s).
     *
     * Returns null if the distance, reduced by the scaled accuracies of both locations,
     * or the elapsed time is not positive.
     */
    private fun LocationEvent.speedTo(to: LocationEvent): Double? {
        val accuracySum = (to.payload.accuracy + payload.accuracy) * LOCATION_ACCURACY_SCALE
        val meters = payload.distanceTo(to.payload) - accuracySum
        val seconds = (time - to.time).toDouble(DurationUnit.SECONDS)
        // Example: a 100 m distance with accuracies 20 and 20 gives 90 m; over 10 s that is 9 m/s.
        return if (meters <= 0f || seconds <= 0) null else (meters / seconds)
    }

    /**
     * Finds the difference (in degrees) between the bearing from this location to p and the bearing from p to q.
     */
    private fun LocationEvent.getBearingDiff(p: LocationEvent, q: LocationEvent): Float {
        val widthDiff = abs(payload.bearingTo(p.payload) - p.payload.bearingTo(q.payload))
        // Folds onto the shorter way round: bearings of -170 and 170 differ by 340, giving 20.
        return min(widthDiff, MAX_BEARING_DEGREES - widthDiff)
    }
}
