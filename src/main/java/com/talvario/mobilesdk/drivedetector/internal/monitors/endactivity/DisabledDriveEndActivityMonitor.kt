package com.talvario.mobilesdk.drivedetector.internal.monitors.endactivity

import com.talvario.mobilesdk.drivedetector.internal.event.DriveEndActivityBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The drive end activity monitor when it is switched off: the belief stays None. */
internal class DisabledDriveEndActivityMonitor : DriveEndActivityMonitor {
    override val belief: StateFlow<DriveEndActivityBeliefEvent> =
        MutableStateFlow(DriveEndActivityBeliefEvent(DdTime.ZERO, DriveEndActivityBelief.None)).asStateFlow()
}
