/*
 * Picks the drive-end activity monitor implementation from config.enabled, and passes the injected
 * LocationThresholds only to the enabled one.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.endactivity

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.util.LocationThresholds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class DriveEndActivityMonitorFactoryImpl(
    private val locationThresholds: LocationThresholds,
): DriveEndActivityMonitor.Factory {
    override fun create(
        scope: CoroutineScope,
        events: Flow<Event>,
        config: DriveEndActivityMonitor.Config,
    ): DriveEndActivityMonitor {
        // Validation runs only on the enabled path. A disabled config with inverted thresholds
        // still builds without throwing, while an enabled one makes create throw.
        return if (config.enabled) {
            DriveEndActivityMonitorImpl(
                scope = scope,
                events = events,
                locationThresholds = locationThresholds,
                config = config.validated()
            )
        } else {
            DisabledDriveEndActivityMonitor()
        }
    }
}
