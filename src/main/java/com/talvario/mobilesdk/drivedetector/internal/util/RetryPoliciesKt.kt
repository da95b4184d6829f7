/*
 * Builds retry predicates with the parameter shape of a Flow retryWhen callback. Each one waits
 * and then answers true while the attempt is below limitCount, and returns false at once
 * otherwise. exponentialBackoff grows the wait with each attempt, while retry keeps it fixed.
 */
package com.talvario.mobilesdk.drivedetector.internal.util

import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.pow

internal fun exponentialBackoff(
    initialDelayMillis: Long,
    factor: Double = 2.0,
    maxDelay: Long = Long.MAX_VALUE - 1,
    limitCount: Long = Long.MAX_VALUE
): suspend FlowCollector<*>.(cause: Throwable, attempt: Long) -> Boolean {
    return { _, attempt ->
        if (attempt < limitCount) {
            // With initialDelayMillis 100 and factor 2.0, attempt 3 waits 100 * 2^3 = 800 ms. A
            // huge double saturates at Long.MAX_VALUE when converted, so maxDelay still caps it.
            val delay = initialDelayMillis * factor.pow(attempt.toDouble())
            kotlinx.coroutines.delay(minOf(delay.toLong(), maxDelay))
            true
        } else {
            false
        }
    }
}

internal fun retry(
    delayMillis: Long,
    limitCount: Long = Long.MAX_VALUE
): suspend FlowCollector<*>.(attempt: Long) -> Boolean {
    return { attempt ->
        if (attempt < limitCount) {
            kotlinx.coroutines.delay(delayMillis)
            true
        } else {
            false
        }
    }
}
