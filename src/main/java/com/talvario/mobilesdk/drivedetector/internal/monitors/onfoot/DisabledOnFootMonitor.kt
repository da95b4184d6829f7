package com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot

import com.talvario.mobilesdk.drivedetector.internal.event.OnFootBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The on-foot monitor when it is switched off: it never forms a belief. */
internal class DisabledOnFootMonitor : OnFootMonitor {
    override val isOnFoot: StateFlow<OnFootBeliefEvent> =
        MutableStateFlow(OnFootBeliefEvent(DdTime.ZERO, OnFootBelief.None)).asStateFlow()
}
