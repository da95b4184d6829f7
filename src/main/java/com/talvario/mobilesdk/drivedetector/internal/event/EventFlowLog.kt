package com.talvario.mobilesdk.drivedetector.internal.event

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/** A logger level function, e.g. `log::d`: message, call-site info, throwable. */
internal typealias DdLogFn = (String, Map<String, String>, Throwable?) -> Unit

internal fun <T: Event> Flow<T>.logWith(log: DdLogFn): Flow<T> {
    // Logs each event as it is collected and passes it through unchanged.
    return onEach { event ->
        log("received event", mapOf("event" to event.toString()), null)
    }
}
