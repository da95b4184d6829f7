/*
 * Defines how a step-detect monitor is built from a scope, an untyped event flow and a config, and
 * how it exposes its latest belief as a StateFlow.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.stepdetect

import com.talvario.mobilesdk.drivedetector.internal.event.StepDetectBeliefEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration

internal interface StepDetectMonitor {

    data class Config(
        val enabled: Boolean,
        val maxAge: Duration,
        val numSteps: Int
    ) {
        /**
         * Returns this config if numSteps is at least 1; otherwise throws IllegalStateException.
         */
        fun validated() = also {
            check(numSteps >= 1) { "minSteps < 1" }
        }
    }

    fun isStepping(): StateFlow<StepDetectBeliefEvent>

    interface Factory {
        fun create(scope: CoroutineScope, events: Flow<*>, config: Config): StepDetectMonitor
    }
}
