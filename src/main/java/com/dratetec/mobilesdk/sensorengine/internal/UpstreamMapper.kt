package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ProcessingCollector
import app.sensor.SensorDataPipeline
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.jvm.functions.Function1

class UpstreamMapper(val pipeline: SensorDataPipeline) : Lambda<Any?>(1), Function1<Any?, Any?> {
    
    override fun invoke(upstream: Any?): Any? {
        val flow = upstream as Flow<*>
        val pipeline = this.pipeline
        // Returns a new flow over the given Flow and pipeline (case 2 of FlowMapper): each sensor
        // data item goes through the pipeline's process, tuples pass on as they are. A non-Flow
        // argument fails the cast.
        return flow<Any?> {
            val processing = ProcessingCollector(this, pipeline)
            flow.collect { if (it is BaseData) processing.emit(it) else emit(it) }
        }
    }
}
