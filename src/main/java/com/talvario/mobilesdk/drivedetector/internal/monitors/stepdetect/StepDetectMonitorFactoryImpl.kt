/*
 * Builds the step-detect monitor. An enabled config is validated, and its step events are windowed
 * by maxAge via tail, counted and held in an eagerly started StateFlow. A disabled config gets
 * DisabledStepDetectMonitor. The state starts as None at time zero.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.stepdetect

import com.talvario.mobilesdk.drivedetector.internal.event.StepDetectBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.event.StepDetectEvent
import com.talvario.mobilesdk.drivedetector.internal.event.tail
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

internal class StepDetectMonitorFactoryImpl : StepDetectMonitor.Factory {
    override fun create(scope: CoroutineScope, events: Flow<*>, config: StepDetectMonitor.Config): StepDetectMonitor {
        // Validation runs only on this branch, so a disabled config with numSteps below 1 never
        // throws.
        return if (config.enabled) {
            StepDetectMonitorImpl(scope, events, config.validated())
        } else {
            DisabledStepDetectMonitor()
        }
    }
}

private class StepDetectMonitorImpl(
    scope: CoroutineScope,
    events: Flow<*>,
    private val config: StepDetectMonitor.Config
) : StepDetectMonitor {

    // This monitor is a simple windowed count of the step detect events within a given max age.
    // If there are at least numSteps of them, we consider the user to be stepping.
    private val _isStep = events.filterIsInstance<StepDetectEvent>()
        .tail(
            maxAge = config.maxAge
        )
        .mapNotNull { evaluate(it) }
        .stateIn(scope, SharingStarted.Eagerly, StepDetectBeliefEvent(DdTime.ZERO, StepDetectBelief.None))

    /**
     * Returns the same StateFlow on each call; collection already started when the monitor was
     * constructed.
     */
    override fun isStepping(): StateFlow<StepDetectBeliefEvent> {
        return _isStep
    }

    internal fun evaluate(events: List<StepDetectEvent>): StepDetectBeliefEvent? {
        // An empty window gives null, which mapNotNull drops, so the last belief is kept instead
        // of reverting to None.
        return if (events.isEmpty()) null else {
            // With numSteps = 3, two events in the window give None, and three or more give
            // Stepping.
            val belief = if (events.count() >= config.numSteps) StepDetectBelief.Stepping else StepDetectBelief.None
            StepDetectBeliefEvent(events.first().time, belief)
        }
    }
}
