package com.talvario.mobilesdk.drivedetector.internal.monitors.uimode

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.UiModeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** Whether the device is in car ui mode, from the OS ui mode events. */
interface UiModeMonitor {
    data class Config(val enabled: Boolean)

    fun interface Factory {
        fun create(scope: CoroutineScope, events: Flow<Event>, config: Config): UiModeMonitor
    }

    val uiMode: StateFlow<UiModeEvent>
}
