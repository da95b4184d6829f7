package com.talvario.mobilesdk.drivedetector.internal.monitors.stepcount

import com.talvario.mobilesdk.drivedetector.internal.event.StepCountBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The step-count monitor when it is switched off: it never forms a belief. */
internal class DisabledStepCountMonitor : StepCountMonitor {
    private val stepping = MutableStateFlow(StepCountBeliefEvent(DdTime.ZERO, StepCountBelief.None)).asStateFlow()

    override fun isStepping(): StateFlow<StepCountBeliefEvent> = stepping
}
