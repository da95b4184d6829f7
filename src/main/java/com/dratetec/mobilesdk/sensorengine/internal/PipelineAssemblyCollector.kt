/*
 * Keeps the sensor pipelines in step with recording state: it collects the recording manager's
 * state stream and hands each state to an applier working on the given source and target sets,
 * suspending until that stream ends.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataPipeline
import app.sensor.SensorPipelineRunner
import app.sensor.ConfigurableCollector
import app.sensor.PipelineStateApplier

import kotlinx.coroutines.CoroutineScope

internal class PipelineAssemblyCollector(
    private val pipeline: SensorPipelineRunner,
    private val sourceSet: LinkedHashSet<ConfigurableCollector>,
    private val targetSet: LinkedHashSet<SensorDataPipeline>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(collector: CoroutineScope) {
        pipeline.recordingManager.observeState("PipelineAssembly")
            .collect(PipelineStateApplier(pipeline, targetSet, sourceSet))
    }
}
