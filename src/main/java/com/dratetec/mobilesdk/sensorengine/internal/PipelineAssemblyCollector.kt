package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PipelineAssembler
import app.sensor.PipelineStateApplier

import kotlinx.coroutines.CoroutineScope

class PipelineAssemblyCollector(
    private val pipeline: PipelineAssembler,
    private val sourceSet: LinkedHashSet<Any>,
    private val targetSet: LinkedHashSet<Any>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(collector: CoroutineScope) {
        // The applier takes targetSet before sourceSet, the reverse of constructor order; keep
        // that pairing when changing either signature.
        pipeline.recordingManager.flow("PipelineAssembly")
            .collect(PipelineStateApplier(pipeline, targetSet, sourceSet))
    }
}
