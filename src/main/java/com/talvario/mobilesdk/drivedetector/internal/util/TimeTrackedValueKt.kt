/*
 * Wraps each upstream value with the time spanned by the latest numItems emissions, measured on
 * the provider's elapsed-realtime clock. The span stays null until numItems values have arrived.
 */
package com.talvario.mobilesdk.drivedetector.internal.util

import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration.Companion.nanoseconds

internal fun <T> Flow<T>.tailTimeTracked(
    timeProvider: TimeProvider,
    numItems: Int,
): Flow<TimeTrackedValue<T>> {
    // At least two timestamps are needed for the first and last to form a span.
    require(numItems >= 2) { "Requested numItems $numItems is less than 2." }

    return flow {
        // Holds the newest timestamp first, trimmed to numItems entries, and is created anew for
        // each collector of the cold flow.
        var recentEmissionNanos = emptyList<Long>()

        collect {
            // take current time
            val emissionTime = timeProvider.elapsedRealtimeNanos()

            // add to front of list
            recentEmissionNanos = (listOf(emissionTime) + recentEmissionNanos).take(numItems)

            // With numItems 3 and emissions at 10, 25 and 40 ns, the list is [40, 25, 10] and
            // elapsed is 30 ns. After only two emissions the list is short, so elapsed is null.
            emit(
                TimeTrackedValue(
                    elapsed = recentEmissionNanos
                        .takeIf { it.size >= numItems }
                        ?.let {
                            (it.first() - it.last()).nanoseconds
                        }, value = it
                )
            )
        }
    }
}
