/*
 * Declares the monitor that holds the latest ActivityEvent taken from an event flow.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.activity

import com.talvario.mobilesdk.drivedetector.internal.event.ActivityEvent
import com.talvario.mobilesdk.drivedetector.internal.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The latest activity recognition result, or null. */
interface ActivityMonitor {
    /**
     * The caller supplies both the monitor's CoroutineScope and the event flow at creation.
     */
    fun interface Factory {
        fun create(scope: CoroutineScope, events: Flow<Event>): ActivityMonitor
    }

    val activity: StateFlow<ActivityEvent?>
}
