/*
 * Declares the monitor that holds the latest LocationEvent taken from an event flow.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.location

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The latest high-accuracy location, or null. */
internal interface LocationMonitor {
    /**
     * Unlike the coarse speed factory, this factory takes the CoroutineScope from the caller on
     * each create.
     */
    fun interface Factory {
        fun create(scope: CoroutineScope, events: Flow<Event>): LocationMonitor
    }

    val location: StateFlow<LocationEvent?>
}
