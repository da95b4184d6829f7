/*
 * Wraps an upstream flow using the state monitor's timeout and coroutine scope, producing the flow
 * returned by FlowKt.F.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.StateTimeoutMonitor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowKt
import kotlinx.coroutines.flow.x0_2

class UpstreamTransformLambda(private val source: StateTimeoutMonitor) : (Flow<Any?>) -> Flow<Any?> {
    /**
     * The intermediate flow from FlowKt.J feeds both F directly and the FlowCombineLambda given to
     * FlowKt.N.
     */
    override fun invoke(upstream: Flow<Any?>): Flow<Any?> =
        FlowKt.J(upstream, source.timeout, x0_2.a(), 0).let { timedOut ->

            FlowKt.F(
                timedOut,
                FlowKt.N(
                    source.scope,
                    FlowCombineLambda(null, source, timedOut)
                )
            )
        }
}
