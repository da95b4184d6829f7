package com.talvario.mobilesdk.drivedetector.internal.event

import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import kotlin.time.Duration

/**
 * Keeps the events whose next event comes at least [interval] later.
 * The most recent event is always included.
 */
internal fun <T : Event> List<T>.sampled(interval: Duration): List<T> {
    val result = mutableListOf<T>()
    var nextEventTime: DdTime? = null

    for (event in this.asReversed()) {
        // Compared with the following event, not the last kept one. Times 0, 1, 5, 6 with interval
        // 2 keep 1 and 6.
        if (nextEventTime == null || nextEventTime.minus(event.time) >= interval) {
            result.add(event)
        }
        nextEventTime = event.time
    }

    return result.asReversed()
}
