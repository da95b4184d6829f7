package com.talvario.mobilesdk.drivedetector.internal.event

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.runningFold
import kotlin.time.Duration

/**
 * Return a rolling list of recent events as a Flow
 *
 * The latest (most recent) event from the input flow will be the last
 * item in the list. As many as [maxCount] events are retained, and
 * at most [maxAge] old.
 */
fun <T: Event> Flow<T>.tail(
    maxCount: Int = Int.MAX_VALUE,
    maxAge: Duration = Duration.INFINITE,
    accumulator: (List<T>, T) -> List<T> = { acc: List<T>, event: T -> acc + event },
): Flow<List<T>> {
    // Emits an empty list first, before any event arrives, and trims by count before trimming by
    // age.
    return runningFold(emptyList()) { acc, event ->
        accumulator(acc, event).takeLast(maxCount).takeLastWhile {
            // Age is measured from the newest event, not the clock: with maxAge 5s, events at 0s,
            // 3s and 5s leave [3s, 5s].
            event.time - it.time < maxAge }
    }
}
