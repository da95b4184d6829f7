/*
 * Calls flowGetter only when collected, once per collector, and re-emits its flow.
 */
package com.talvario.mobilesdk.util.tminternal.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal fun <T> proxyFlow(flowGetter: suspend () -> Flow<T>): Flow<T> {
    return flow {
        emitAll(flowGetter())
    }
}
