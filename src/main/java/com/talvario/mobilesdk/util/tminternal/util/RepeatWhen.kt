/*
 * Re-collects an upstream flow repeatedly, emitting every pass downstream.
 */
package com.talvario.mobilesdk.util.tminternal.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

internal fun <T> Flow<T>.repeatWhen(
    predicate: suspend FlowCollector<T>.(Long) -> Boolean
): Flow<T> = flow {
    collect {
        emit(it)
    }

    var counter = 0L
    // Predicate sees 0 before the second pass; returning false completes the flow.
    while (predicate(counter)) {
        collect {
            emit(it)
        }
        counter++
    }
}
