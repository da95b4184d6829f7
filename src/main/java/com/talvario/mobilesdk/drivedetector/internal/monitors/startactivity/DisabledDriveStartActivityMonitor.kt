package com.talvario.mobilesdk.drivedetector.internal.monitors.startactivity

import com.talvario.mobilesdk.drivedetector.internal.event.DriveStartActivityBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The drive start activity monitor when it is switched off: the belief stays None. */
internal class DisabledDriveStartActivityMonitor : DriveStartActivityMonitor {
    override val driveStartActivityBelief: StateFlow<DriveStartActivityBeliefEvent> =
        MutableStateFlow(DriveStartActivityBeliefEvent(DdTime.ZERO, DriveStartActivityBelief.None)).asStateFlow()
}
