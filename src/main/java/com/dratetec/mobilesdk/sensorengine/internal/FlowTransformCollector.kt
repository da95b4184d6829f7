/*
 * Each collect calls the suspending transform anew and forwards every value of the returned flow
 * to the collector, in order.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class FlowTransformCollector(private val transform: suspend () -> Flow<Any>) {
    suspend fun collect(upstream: FlowCollector<Any>) {
        upstream.emitAll(transform())
    }
}
