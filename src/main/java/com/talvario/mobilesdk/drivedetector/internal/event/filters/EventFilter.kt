package com.talvario.mobilesdk.drivedetector.internal.event.filters

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import kotlinx.coroutines.flow.Flow

/** One step of the event queue's filter chain: passes, drops or changes events. */
internal interface EventFilter {
    fun transform(upstream: Flow<Event>): Flow<Event>
}
