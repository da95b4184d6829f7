/*
 * Builds an exponential-backoff retry predicate from constructor settings, and runs an action
 * under any such predicate by wrapping it in a flow.
 */
package com.talvario.mobilesdk.util.tminternal.util

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen

/**
 * In seconds; the constructor converts it to 5000 ms.
 */
const val DEFAULT_INITIAL_DELAY_SECONDS = 5L
const val DEFAULT_FACTOR = 2.0

/**
 * Wraps a retry configuration with delay and backoff constraints.
 */
internal abstract class RetryConfiguration(
    initialDelayMillis: Long = TimeUnit.SECONDS.toMillis(DEFAULT_INITIAL_DELAY_SECONDS),
    factorExponentialBackoff: Double = DEFAULT_FACTOR,
    limitCount: Long = Long.MAX_VALUE,
    maxDelay: Long = Long.MAX_VALUE
) {

    /**
     * Built once at construction; with defaults, retries wait 5000, 10000, 20000 ms, since the
     * retry counter starts at 0 and the factor is 2.
     */
    val errorPredicate: suspend FlowCollector<*>.(Throwable, Long) -> Boolean =
        exponentialBackoff(
            initialDelayMillis = initialDelayMillis,
            factorExponentialBackoff = factorExponentialBackoff,
            maxDelay = maxDelay,
            limitCount = limitCount
        )
}

/**
 * Retries a given action with a given retry predicate.
 */
internal suspend fun <T> retryWith(
    predicate: suspend FlowCollector<T>.(Throwable, Long) -> Boolean,
    action: suspend () -> Unit
) {
    // The flow emits nothing; collect() only drives action, which retryWhen re-runs while the
    // predicate returns true, otherwise the exception propagates.
    flow<T> { action() }
        .retryWhen(predicate)
        .collect()
}
