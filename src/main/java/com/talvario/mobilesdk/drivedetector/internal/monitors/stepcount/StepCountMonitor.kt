/*
 * Declares the step-count monitor contract, whose monitor exposes its latest step-count belief as
 * a StateFlow. Config carries the enabled flag, the window age and the step threshold. Factory
 * builds a monitor from a coroutine scope, an event flow and a Config.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.stepcount

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.StepCountBeliefEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration

internal interface StepCountMonitor {
    fun isStepping(): StateFlow<StepCountBeliefEvent>

    data class Config(
        val enabled: Boolean,
        val maxAge: Duration,
        val numSteps: Int,
    ) {
        // Returns this same Config through apply. check throws IllegalStateException when numSteps
        // is below 1, for example 0.
        fun validated() = apply {
            check(numSteps >= 1) { "minSteps < 1" }
        }
    }

    interface Factory {
        fun create(scope: CoroutineScope, events: Flow<Event>, config: Config): StepCountMonitor
    }
}
