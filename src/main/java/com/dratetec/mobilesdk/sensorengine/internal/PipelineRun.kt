package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordingConfiguration
import app.sensor.SensorPipelineRunner
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * The pipeline run of SensorPipelineRunner.process: the pipelines of the engine mode, with the listener
 * that applies each configured state to their collectors and processors, run until cancelled.
 */
internal class PipelineRun(
    private val pipeline: SensorPipelineRunner,
    private val config: RecordingConfiguration,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = coroutineScope {
        ModeCollectorsLauncher(this, pipeline, config)
    }
}
