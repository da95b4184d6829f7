/*
 * Builds cold flows that wait and then emit Unit, repeating up to limitCount times, with each wait
 * supplied by a generator given the zero-based repeat count. exponentialBackoffTicker pairs
 * exponentialBackoffDelayGenerator with backoffTicker, and stableTicker uses factor 1.0 so every
 * wait equals frameMillis. Each new collector starts again from count 0.
 */
package com.talvario.mobilesdk.drivedetector.util.tminternal.ticker

import kotlin.math.pow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun backoffTicker(
    backoffDelayGenerator: (currentRepeatCount: Long) -> Long,
    limitCount: Long = Long.MAX_VALUE,
): Flow<Unit> {
    // A limitCount of 0 yields a flow that completes without emitting.
    require(limitCount >= 0) { "Invalid limitCount $limitCount" }

    return flow {
        for (currentRepeatCount in 0 until limitCount) {
            val delayMillis = backoffDelayGenerator(currentRepeatCount)
            // The delay comes before the emit, so even the first tick arrives only after the first
            // delay.
            delay(delayMillis)
            emit(Unit)
        }
    }
}

internal fun exponentialBackoffTicker(
    initialDelayMillis: Long,
    factor: Double = 2.0,
    maxDelay: Long = Long.MAX_VALUE - 1,
    limitCount: Long = Long.MAX_VALUE,
): Flow<Unit> {
    val backoffDelayGenerator = exponentialBackoffDelayGenerator(
        initialDelayMillis = initialDelayMillis,
        factor = factor,
        maxDelay = maxDelay,
    )

    return backoffTicker(
        backoffDelayGenerator = backoffDelayGenerator,
        limitCount = limitCount,
    )
}

internal fun exponentialBackoffDelayGenerator(
    initialDelayMillis: Long,
    factor: Double = 2.0,
    maxDelay: Long = Long.MAX_VALUE - 1,
): (Long) -> Long {
    require(initialDelayMillis > 0) { "Invalid initialDelayMillis $initialDelayMillis" }
    // A factor of at least 1 keeps the delays from shrinking between repeats.
    require(factor >= 1) { "Invalid factor $factor" }
    require(maxDelay > 0) { "Invalid maxDelay $maxDelay" }

    // For example, initial 100 and factor 2 give 100, 200, 400 ms for counts 0, 1, 2; huge
    // products clamp when converted to Long and are then capped at maxDelay.
    return { currentRepeatCount: Long ->
        (initialDelayMillis * factor.pow(currentRepeatCount.toDouble())).toLong()
            .coerceAtMost(maxDelay)
    }
}

internal fun stableTicker(
    frameMillis: Long,
): Flow<Unit> {
    return exponentialBackoffTicker(
        initialDelayMillis = frameMillis,
        factor = 1.0
    )
}
