/*
 * Picks the flow a collector receives for one incoming value. A PabloFlowParams value builds a
 * callbackFlow driven by PabloFlowCollector, while null forwards fallbackFlow unchanged. The
 * chosen flow is then collected into the given collector.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PabloCoordinator
import app.sensor.PabloFlowParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll


fun interface SourceFlowCollectLambda {
    suspend fun invoke(collector: FlowCollector<Any?>, value: Any?)
}

internal class SourceFlowCollectLambdaImpl(
    private val transformer: PabloCoordinator,
    private val fallbackFlow: Flow<Any?>
) : SourceFlowCollectLambda {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // Without params the fallback flow is forwarded as it is
        val fallbackOrUpstream =
            (value as PabloFlowParams?)?.let { params ->
                callbackFlow<Any?> { PabloFlowCollector(params, transformer, fallbackFlow)(this) }
            } ?: fallbackFlow
        // emitAll suspends until the chosen flow completes.
        collector.emitAll(fallbackOrUpstream)
    }
}
