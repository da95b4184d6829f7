package com.talvario.mobilesdk.drivedetector.internal.event

import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import kotlinx.coroutines.flow.Flow

/** Something the detector's data sources or monitors observed, at [time]. */
abstract class Event {
    abstract val time: DdTime
}

/** Where data sources push their events (the event queue). */
interface EventSink {
    fun push(event: Event)
}

/** The filtered stream of events that the monitors and states read. */
interface EventSource {
    val events: Flow<Event>
}
