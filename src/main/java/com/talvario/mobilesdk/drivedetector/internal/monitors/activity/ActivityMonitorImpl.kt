/*
 * Keeps the most recent ActivityEvent from the shared event stream and exposes it as a StateFlow,
 * which reads null until the first such event arrives.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.activity

import com.talvario.mobilesdk.drivedetector.internal.event.ActivityEvent
import com.talvario.mobilesdk.drivedetector.internal.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.stateIn

internal class ActivityMonitorImpl(scope: CoroutineScope, events: Flow<Event>) : ActivityMonitor {
    /**
     * Eagerly starts collecting in scope as soon as the object is built, so activity events are
     * recorded even before anyone reads the flow.
     */
    private val _activity = events.filterIsInstance<ActivityEvent>()
        .stateIn(scope, SharingStarted.Eagerly, null)

    override val activity: StateFlow<ActivityEvent?>
        get() = _activity
}
