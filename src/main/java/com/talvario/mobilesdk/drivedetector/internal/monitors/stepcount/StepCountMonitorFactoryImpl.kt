/*
 * Picks the monitor from the config. When enabled is true, the config is validated first, so a
 * numSteps of 0 throws before any monitor is built; otherwise DisabledStepCountMonitor is returned
 * without checking numSteps.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.stepcount

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class StepCountMonitorFactoryImpl
    : StepCountMonitor.Factory {
    override fun create(
        scope: CoroutineScope,
        events: Flow<Event>,
        config: StepCountMonitor.Config
    ): StepCountMonitor =
        if(config.enabled) {
            StepCountMonitorImpl(scope, events, config.validated())
        } else {
            DisabledStepCountMonitor()
        }
}
