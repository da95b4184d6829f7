package com.talvario.mobilesdk.util.tminternal.util

import kotlin.math.pow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Calculates an exponential backoff delay in a pre-defined manner given an initial delay with following progression
 * counter[1] => initialDelayMillis * (factor^counter)
 *
 * retry = 1 => delay= initialDelayMillis * (2^0) = initialDelayMillis
 * retry = 2 => delay= initialDelayMillis * (2^1) = initialDelayMillis * 2
 * retry = 3 => delay= initialDelayMillis * (2^2) = initialDelayMillis * 4
 * | retry | delay    |
 * |-------|----------|
 * | 1     | 100ms    |
 * | 2     | 200ms    |
 * | 3     | 400ms    |
 * | 4     | 800ms    |
 * | 5     | 1600ms   |
 * | n     | 2^(n-1)  |
 * ```
 */
internal fun exponentialBackoff(
    initialDelayMillis: Long,
    factorExponentialBackoff: Double = 2.0,
    maxDelay: Long = Long.MAX_VALUE - 1,
    limitCount: Long = Long.MAX_VALUE
): suspend FlowCollector<*>.(Throwable, Long) -> Boolean {
    // The counter starts at 0, so the first retry waits initialDelayMillis. With 5000 ms and
    // factor 2, the waits are 5000, 10000, 20000 ms.
    return { _, counter ->
        if (counter < limitCount) {
            // A huge pow result saturates at Long.MAX_VALUE in toLong before the maxDelay cap
            // applies.
            delay(
                (factorExponentialBackoff.pow(counter.toDouble()) * initialDelayMillis)
                    .toLong()
                    .coerceAtMost(maxDelay)
            )
            true
        } else {
            false
        }
    }
}

/**
 * Constant retry policy:
 * attempt = 1 => delay = [delayMillis]
 * attempt = 2 => delay = [delayMillis]
 * attempt = n => delay = [delayMillis]
 */
internal fun retry(
    delayMillis: Long,
    limitCount: Long = Long.MAX_VALUE
): suspend FlowCollector<*>.(Long) -> Boolean {
    // The attempt is compared against limitCount before waiting. Reaching the limit stops the
    // repeats at once, without a delay.
    return { attempt ->
        if (attempt < limitCount) {
            delay(delayMillis)
            true
        } else {
            false
        }
    }
}

/**
 * Calculates an exponential backoff delay in a pre-defined manner given an initial delay but only when attempt > [noDelayRetries]
 * counter[1] => no delay
 * counter[n > 1] => initialDelayMillis * (factor^(counter -1))
 *
 * retry = 1 => no delay
 * retry = 2 => delay= initialDelayMillis * (2^0) = initialDelayMillis
 * retry = 3 => delay= initialDelayMillis * (2^1) = initialDelayMillis * 2
 * retry = 4 => delay= initialDelayMillis * (2^2) = initialDelayMillis * 4
 * | retry | delay       |
 * |-------|-------------|
 * | 1     | no delay    |
 * | 2     | 100ms (n=1) |
 * | 3     | 200ms (n=2) |
 * | 4     | 400ms (n=3) |
 * | 5     | 800ms (n=4) |
 * | 6     | 1600ms(n=5) |
 * | n     | 2^(n-2)     |
 * ```
 */
internal fun zeroStartExponentialBackoff(
    initialDelayMillis: Long,
    factorExponentialBackoff: Double = 2.0,
    maxDelay: Long = Long.MAX_VALUE - 1,
    limitCount: Long = Long.MAX_VALUE,
    noDelayRetries: Long = 1
): suspend FlowCollector<*>.(Throwable, Long) -> Boolean {
    return { _, counter ->
        if (counter < limitCount) {
            // With noDelayRetries = 1, counter 0 gives -1 and no wait. Counter 1 gives 0, a wait
            // of initialDelayMillis.
            val positiveCounter = counter - noDelayRetries
            if (positiveCounter >= 0) {
                delay(
                    (factorExponentialBackoff.pow(positiveCounter.toDouble()) * initialDelayMillis)
                        .toLong()
                        .coerceAtMost(maxDelay)
                )
            }
            // The retry still proceeds when the delay was skipped.
            true
        } else {
            false
        }
    }
}
