/*
 * Chooses the monitor implementation from Config.enabled; a disabled monitor is built without the
 * scope or the event flow.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.startactivity

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
class DriveStartActivityMonitorFactoryImpl: DriveStartActivityMonitor.Factory {
    override fun create(scope: CoroutineScope, events: Flow<Event>, config: DriveStartActivityMonitor.Config): DriveStartActivityMonitor {
        return if (config.enabled) {
            // validated() runs before construction, so an invalid enabled config throws here,
            // while a disabled config is never checked.
            DriveStartActivityMonitorImpl(scope, events, config.validated())
        } else {
            DisabledDriveStartActivityMonitor()
        }
    }
}
