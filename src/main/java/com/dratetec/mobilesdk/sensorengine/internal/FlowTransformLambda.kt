package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FilterEngineStateConfiguration
import app.sensor.FilterProcessor
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

internal class FlowTransformLambda(
    private val config: FilterProcessor
) : (Flow<Any?>) -> Flow<Any?> {
    override fun invoke(upstream: Flow<Any?>): Flow<Any?> {
        // Each sensor data item is handed on as it arrives, with the configuration read at that
        // moment (DataCollectLambda's body); every item, tuples too, goes on downstream.
        return upstream.onEach { if (it is BaseData) config.processWithLogging(it, config.stateFlow.value as FilterEngineStateConfiguration?) }
    }
}
