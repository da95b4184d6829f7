/*
 * Derives a drive-end belief from the shared event stream by scoring recent activity-recognition
 * results, unless a recent high-accuracy fix showed vehicle speed. Location events inside the
 * configured duration window feed a state flow that holds the time of the last qualifying fix.
 * Activity events in the same window are sampled, scored and mapped to NotDriving, Ambiguous or
 * Driving. Both flows start eagerly in the given scope, and each activity update reads the
 * location flow's current value, so the belief uses whatever fix time was last seen.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.endactivity

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.OsActivityRecognitionResult
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.OsDetectedActivity
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.confidenceOfType
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.OsLocation
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.ddTime
import com.talvario.mobilesdk.drivedetector.internal.event.ActivityEvent
import com.talvario.mobilesdk.drivedetector.internal.event.DriveEndActivityBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent
import com.talvario.mobilesdk.drivedetector.internal.event.sampled
import com.talvario.mobilesdk.drivedetector.internal.event.tail
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import com.talvario.mobilesdk.drivedetector.internal.util.LocationThresholds
import com.talvario.mobilesdk.drivedetector.internal.util.isHighAccuracy
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

internal class DriveEndActivityMonitorImpl(
    scope: CoroutineScope,
    events: Flow<Any>,
    private val locationThresholds: LocationThresholds,
    config: DriveEndActivityMonitor.Config,
) : DriveEndActivityMonitor {

    /**
     * Member functions read this validated copy, while the property initializers below still see
     * the constructor parameter named config.
     */
    private val config = config.validated()
    private val log = logger("DD.StopActivityMonitor")

    /**
     * Must stay declared above _activityBelief, because the activity lambda reads it and Kotlin
     * initializes properties in declaration order; it holds null until a qualifying fix is in the
     * window.
     */
    private val _lastVehicleSpeedTime =
        events
            .filterIsInstance<LocationEvent>()
            .tail(maxAge = config.duration)
            .map { it.lastVehicleSpeedTime() }
            .stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * Starts as None at time zero and keeps its last value whenever evaluate returns null.
     */
    private val _activityBelief: StateFlow<DriveEndActivityBeliefEvent> =
        events
            .filterIsInstance<ActivityEvent>()
            .tail(maxAge = config.duration)
            .map { it.sampled(config.minDistance) }
            .mapNotNull { it.evaluate(_lastVehicleSpeedTime.value) }
            .stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = DriveEndActivityBeliefEvent(DdTime.ZERO, DriveEndActivityBelief.None)
            )

    private fun List<ActivityEvent>.evaluate(lastVehicleSpeedTime: DdTime?): DriveEndActivityBeliefEvent? {
        // An empty window yields null, so mapNotNull drops it and the previous belief stays.
        val latest = lastOrNull() ?: return null
        // Otherwise the scores of all sampled results are summed, and results with no probable
        // activities are skipped.
        return DriveEndActivityBeliefEvent(
            latest.time,
            when {
                // With a duration of 120, a fix at 100 and the latest activity at 150, the gap is
                // 50, so the result is Driving and nothing is scored.
                lastVehicleSpeedTime?.let { latest.time - it < config.duration } == true -> {
                    log.d("unscored (recentVehicleSpeed)")
                    DriveEndActivityBelief.Driving
                }

                else -> mapNotNull { getScore(it.payload) }
                    .sum()
                    .also { log.d("scored", mapOf("score" to "$it")) }
                    .toBelief()
            }
        )
    }

    /**
     * With bias 20, confidenceOfType(0) 10 and a top activity scoring 5, the result is 100 - 10 -
     * 20 + 5 = 75.
     */
    private fun getScore(result: OsActivityRecognitionResult): Float? {
        val activity = result.probableActivities.firstOrNull() ?: return null
        // 100 minus the confidence of activity type 0, less the configured bias,
        // plus the weighted score of the first probable activity
        return 100 - result.probableActivities.confidenceOfType(0) - config.bias + getScore(activity)
    }

    private fun getScore(activity: OsDetectedActivity): Float {
        // Any type not listed here adds nothing to the sum.
        return when (activity.type) {
            5 -> config.wTilting * activity.confidence
            3 -> {
                // Still is scored by its distance from zStill, with separate weights above and
                // below; with zStill 80, confidence 60 and wStillD 0.5, the score is 10.
                if (activity.confidence >= config.zStill)
                    config.wStillU * (activity.confidence - config.zStill) else
                    config.wStillD * (config.zStill - activity.confidence)
            }

            4 -> config.wUnknown * activity.confidence
            1 -> config.wOnBicycle * activity.confidence
            2 -> config.wOnFoot * activity.confidence
            else -> 0f
        }
    }

    /**
     * The checks run from the highest threshold down, so a score reaching notDrivingThreshold is
     * NotDriving even if it also reaches ambiguousThreshold.
     */
    private fun Float.toBelief() = when {
        this >= config.notDrivingThreshold -> DriveEndActivityBelief.NotDriving
        this >= config.ambiguousThreshold -> DriveEndActivityBelief.Ambiguous
        else -> DriveEndActivityBelief.Driving
    }

    /**
     * A fix that reports no speed never qualifies, whatever its accuracy.
     */
    private fun OsLocation.isHighAccuracyVehicleOrHighSpeed(locationThresholds: LocationThresholds) =
        isHighAccuracy(locationThresholds) && hasSpeed() && speed >= config.vehicleSpeedMps

    override val belief: StateFlow<DriveEndActivityBeliefEvent>
        get() = _activityBelief

    /**
     * findLast returns the newest qualifying event in list order.
     */
    private fun List<LocationEvent>.lastVehicleSpeedTime(): DdTime? =
        findLast { it.payload.isHighAccuracyVehicleOrHighSpeed(locationThresholds) }?.payload?.ddTime
}
