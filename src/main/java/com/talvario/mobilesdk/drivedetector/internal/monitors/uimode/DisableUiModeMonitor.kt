package com.talvario.mobilesdk.drivedetector.internal.monitors.uimode

import com.talvario.mobilesdk.drivedetector.internal.event.UiModeEvent
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The ui mode monitor when it is switched off: the ui mode stays Unknown. */
internal class DisableUiModeMonitor : UiModeMonitor {
    override val uiMode: StateFlow<UiModeEvent> =
        MutableStateFlow(UiModeEvent(DdTime.ZERO, UiMode.Unknown)).asStateFlow()
}
