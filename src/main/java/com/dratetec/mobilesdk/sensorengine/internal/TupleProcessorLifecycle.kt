package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FilterEngineStateConfiguration
import app.sensor.TupleProcessor
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * The tuple processor's stage of a pipeline: while the pipeline runs, each new configuration sets the
 * filter engine's rate (processedTuples), and each tuple is written with the configuration of that
 * moment; every item goes on downstream.
 */
internal class TupleProcessorLifecycle(
    private val processor: TupleProcessor,
) : (Flow<Any?>) -> Flow<Any?> {
    override fun invoke(upstream: Flow<Any?>): Flow<Any?> = channelFlow {
        launch { processor.processedTuples.collect {} }
        upstream.collect {
            if (it is Tuple) processor.processTuple(it, processor.stateFlow.value as FilterEngineStateConfiguration?)
            send(it)
        }
    }
}
