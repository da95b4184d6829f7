/*
 * Chooses which speed monitor to build: an enabled Config yields a SpeedMonitorImpl fed by the
 * injected location thresholds, and any other Config yields a DisabledSpeedMonitor.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.speed

import com.talvario.mobilesdk.drivedetector.internal.event.DdEvent
import com.talvario.mobilesdk.drivedetector.internal.util.LocationThresholds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class SpeedMonitorFactoryImpl(
    private val locationThresholds: LocationThresholds,
) : SpeedMonitor.Factory {

    override fun create(
        scope: CoroutineScope,
        events: Flow<DdEvent>,
        config: SpeedMonitor.Config,
    ): SpeedMonitor {
        return if (config.enabled) {
            // Config is validated only on this path, so a disabled Config with numEvents below 1
            // is accepted without error.
            SpeedMonitorImpl(
                scope = scope,
                events = events,
                locationThresholds = locationThresholds,
                config = config.validated(),
            )
        } else {
            DisabledSpeedMonitor()
        }
    }
}
