/*
 * Collects the sink's sensorChannel, passed through FlowKt.G, into a SwitchingFlowCollector made
 * from 10 and the same sink, suspending until collection ends.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorFlowSinkImpl
import app.sensor.SwitchingFlowCollector

import kotlinx.coroutines.flow.FlowKt

internal class CollectFlowLambda2(
    private val source: SensorFlowSinkImpl,
) {
    suspend operator fun invoke() {
        FlowKt.G(
            source.sensorChannel
        ).collect(
            SwitchingFlowCollector(
                10,
                source
            )
        )
    }
}
