/*
 * Turns a stream of events into a running belief about whether a drive has started. Each
 * ActivityEvent is folded by scan into a State holding a clamped score and counter. That State is
 * logged, and getBelief maps it to a DriveStartActivityBeliefEvent. The result is a StateFlow
 * started eagerly in the given scope, so events are consumed from construction on and the value
 * starts at None.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.startactivity

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.confidenceOfType
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.getMostProbableType
import com.talvario.mobilesdk.drivedetector.internal.event.ActivityEvent
import com.talvario.mobilesdk.drivedetector.internal.event.DriveStartActivityBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn

internal class DriveStartActivityMonitorImpl(
    scope: CoroutineScope,
    events: Flow<*>,
    config: DriveStartActivityMonitor.Config
) : DriveStartActivityMonitor {
    data class State(
        val totalCount: Long = 0,
        val inVehicleCount: Long = 0,
        val inVehicleScore: Int = 0,
        val time: DdTime = DdTime.ZERO
    )

    /**
     * Every threshold below reads this validated copy, not the constructor argument.
     */
    private val config = config.validated()

    private val log = logger("DD.DriveStartActivityMonitor")

    /**
     * Branches are tried in order: until minInVehicleCount events have arrived in total, the
     * belief is None. Because updateState clamps both values, Driving means the score and the
     * count are each at their cap; otherwise the score alone picks Ambiguous or NotDriving.
     */
    private fun getBelief(state: State) = when {
        state.totalCount < config.minInVehicleCount ->
            DriveStartActivityBelief.None
        state.inVehicleScore >= config.drivingThreshold && state.inVehicleCount >= config.minInVehicleCount ->
            DriveStartActivityBelief.Driving
        state.inVehicleScore >= config.ambiguousThreshold ->
            DriveStartActivityBelief.Ambiguous
        else ->
            DriveStartActivityBelief.NotDriving
    }


    private fun updateState(state: State, event: ActivityEvent): State {
        val tripType = event.payload.probableActivities.getMostProbableType()
        val isInVehicle = tripType == 0

        var inVehicleCount = state.inVehicleCount
        val inVehicleScore: Int

        // every event adds the type-0 confidence minus the bias; the count moves up or down by one
        inVehicleScore = state.inVehicleScore + event.payload.probableActivities.confidenceOfType(
            0
        ) - config.bias

        inVehicleCount += if (isInVehicle) 1 else -1

        // Clamping keeps a long run of one kind from outweighing later events: with
        // drivingThreshold 100 and bias 10, a score of 95 plus confidence 40 gives 125, stored as
        // 100.
        return State(
            totalCount = state.totalCount + 1,
            inVehicleCount = inVehicleCount.coerceIn(0..config.minInVehicleCount.toLong()),
            inVehicleScore = inVehicleScore.coerceIn(0..config.drivingThreshold),
            time = event.time
        )
    }

    /**
     * scan first emits the empty State, which maps to None at ZERO time, matching the initial
     * value.
     */
    override val driveStartActivityBelief: StateFlow<DriveStartActivityBeliefEvent> =
        events.filterIsInstance<ActivityEvent>()
            .scan(State()) { currState: State, event ->
                updateState(currState, event)
            }
            .onEach { log.d(it.toString()) }
            .map { DriveStartActivityBeliefEvent(it.time, getBelief(it)) }
            .stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = DriveStartActivityBeliefEvent(DdTime.ZERO, DriveStartActivityBelief.None)
            )
}
