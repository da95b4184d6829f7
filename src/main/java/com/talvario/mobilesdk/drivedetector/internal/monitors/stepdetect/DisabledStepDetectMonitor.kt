package com.talvario.mobilesdk.drivedetector.internal.monitors.stepdetect

import com.talvario.mobilesdk.drivedetector.internal.event.StepDetectBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The step-detect monitor when it is switched off: it never forms a belief. */
internal class DisabledStepDetectMonitor : StepDetectMonitor {
    private val stepping = MutableStateFlow(StepDetectBeliefEvent(DdTime.ZERO, StepDetectBelief.None)).asStateFlow()

    override fun isStepping(): StateFlow<StepDetectBeliefEvent> = stepping
}
