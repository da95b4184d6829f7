package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FlowMapper
import app.sensor.SensorDataPipeline
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.functions.Function1

class UpstreamMapper(val pipeline: SensorDataPipeline) : Lambda<Any?>(1), Function1 {
    
    override fun invoke(upstream: Any?): Any? {
        val flow = upstream as Flow<*>
        val pipeline = this.pipeline
        // Returns a new FlowMapper around the given Flow and pipeline. A non-Flow argument fails
        // the cast.
        return FlowMapper(flow, pipeline, 2)
    }
}
