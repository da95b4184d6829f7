/*
 * Turns the shared event stream into a step-count belief. StepCountEvents are grouped by tail into
 * lists bounded by config.maxAge, evaluate judges each list, and stateIn keeps the latest
 * judgement in the StateFlow returned by isStepping.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.stepcount

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.StepCountBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.event.StepCountEvent
import com.talvario.mobilesdk.drivedetector.internal.event.tail
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

internal class StepCountMonitorImpl(
    scope: CoroutineScope,
    events: Flow<Event>,
    private val config: StepCountMonitor.Config,
): StepCountMonitor {

    /**
     * Eagerly starts collecting in scope at construction, even with no subscribers. Until a list
     * with two samples is evaluated, the flow holds a None belief at DdTime.ZERO. Lists that
     * evaluate to null emit nothing, so the previous belief stays.
     */
    private val _isStep: StateFlow<StepCountBeliefEvent> = events.filterIsInstance<StepCountEvent>()
        .tail(maxAge = config.maxAge)
        .mapNotNull { evaluate(it) }
        .stateIn(scope, SharingStarted.Eagerly, StepCountBeliefEvent(DdTime.ZERO, StepCountBelief.None))

    // Compares the step counts at both ends of the window; needs at least two samples.
    fun evaluate(list: List<StepCountEvent>): StepCountBeliefEvent? {
        if(list.size < 2) { return null }
        // Example with numSteps 5: first count 120 and last 117 give a delta of 3, so NotStepping.
        // First 120 and last 115 give 5, so Stepping. Both beliefs take the time of the first
        // event.
        val delta = list.first().payload.stepCount - list.last().payload.stepCount
        return if (delta >= config.numSteps) {
            StepCountBeliefEvent(list.first().time, StepCountBelief.Stepping)
        } else {
            StepCountBeliefEvent(list.first().time, StepCountBelief.NotStepping)
        }
    }

    override fun isStepping(): StateFlow<StepCountBeliefEvent> = _isStep
}
