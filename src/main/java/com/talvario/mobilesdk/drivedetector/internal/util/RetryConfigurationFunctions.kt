/*
 * Runs a suspending action inside a flow and lets retryWhen re-run it while the predicate, given
 * the cause and the attempt count, returns true.
 */
@file:JvmName("RetryConfigurationKt")

package com.talvario.mobilesdk.drivedetector.internal.util

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen

internal suspend fun <T> retryWith(
    errorPredicate: suspend FlowCollector<T>.(cause: Throwable, attempt: Long) -> Boolean,
    action: suspend () -> Unit) {
    // When the predicate returns false, the failure is rethrown to the caller.
    flow<T> { action() }.retryWhen(errorPredicate).collect()
}

internal const val DEFAULT_INITIAL_DELAY_SECONDS = 5L
internal const val DEFAULT_FACTOR = 2.0
