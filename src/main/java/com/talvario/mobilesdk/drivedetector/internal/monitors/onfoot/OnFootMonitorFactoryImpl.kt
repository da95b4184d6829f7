/*
 * Chooses the monitor by config.enabled. Enabled configs are validated first, so a numEvents below
 * 1 throws here, and then go to OnFootMonitorImpl; disabled configs get DisabledOnFootMonitor with
 * no validation.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class OnFootMonitorFactoryImpl : OnFootMonitor.Factory {
    override fun create(scope: CoroutineScope, events: Flow<Event>, config: OnFootMonitor.Config): OnFootMonitor {
        return if (config.enabled) {
            OnFootMonitorImpl(scope, events, config.validated())
        } else {
            DisabledOnFootMonitor()
        }
    }
}
