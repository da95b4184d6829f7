package com.talvario.mobilesdk.drivedetector.internal.monitors.speed

import com.talvario.mobilesdk.drivedetector.internal.event.SpeedEvent
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The speed monitor when it is switched off: the speed class stays None. */
internal class DisabledSpeedMonitor : SpeedMonitor {
    override val speed: StateFlow<SpeedEvent> =
        MutableStateFlow(SpeedEvent(DdTime.ZERO, Speed.None)).asStateFlow()
}
