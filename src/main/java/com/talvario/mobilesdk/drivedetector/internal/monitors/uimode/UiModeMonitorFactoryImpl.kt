/*
 * Returns a monitor that reads UI mode from the shared event flow when config enables it, and a
 * disabled monitor otherwise.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.uimode

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class UiModeMonitorFactoryImpl : UiModeMonitor.Factory {
    override fun create(
        scope: CoroutineScope,
        events: Flow<Event>,
        config: UiModeMonitor.Config,
    ): UiModeMonitor = if (config.enabled) {
        UiModeMonitorImpl(scope, events)
    } else {
        DisableUiModeMonitor()
    }
}
