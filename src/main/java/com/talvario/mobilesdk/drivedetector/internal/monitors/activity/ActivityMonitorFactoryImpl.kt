/*
 * Builds an ActivityMonitorImpl on each create call, passing the given scope and event flow
 * straight through with no configuration.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.activity

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class ActivityMonitorFactoryImpl : ActivityMonitor.Factory {
    override fun create(scope: CoroutineScope, events: Flow<Event>) : ActivityMonitor {
        return ActivityMonitorImpl(scope, events)
    }
}
