package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FilterProcessor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.l0_2

class FlowTransformLambda(
    private val config: FilterProcessor
) : (Flow<Any?>) -> Flow<Any?> {
    override fun invoke(upstream: Flow<Any?>): Flow<Any?> {
        // Each upstream gets its own DataCollectLambda, built from the same config.
        return l0_2(upstream, DataCollectLambda(config, null), 4)
    }
}
