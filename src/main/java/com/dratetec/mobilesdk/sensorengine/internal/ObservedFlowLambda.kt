/*
 * Collects a FlowAdapter through a ReducingCollector that shares a mutable latest-value holder,
 * forwarding results to collector by way of transformer.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FlowAdapter
import app.sensor.InitialValue
import app.sensor.ReducingCollector
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal suspend fun observedFlowLambda(
    source: FlowAdapter,
    collector: FlowCollector<Any?>,
    transformer: StateChangeTupleFactory,
) {
    // A new holder is made on each call and set to InitialValue.UNSET before collection starts, so
    // separate calls never share reduced state.
    val latestValueRef = Ref.ObjectRef<Any?>()
    latestValueRef.element = InitialValue.UNSET
    source.collect(ReducingCollector(latestValueRef, collector, transformer))
}
