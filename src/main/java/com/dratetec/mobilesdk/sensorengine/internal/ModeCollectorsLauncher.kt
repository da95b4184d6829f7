/*
 * Turns the engine's sensor mode and the recording pipeline config into named sensor pipelines,
 * each pairing collectors from the shared collector manager with processors resolved from the
 * shared processor manager. The collectors and processors of all pipelines are then merged into
 * insertion-ordered sets, one coroutine runs a PipelineAssemblyCollector over those sets, and a
 * separate coroutine starts each pipeline. Every launch goes into the caller's scope, and the
 * function returns without waiting for any of them.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordingConfiguration
import app.sensor.SensorPipeline
import app.sensor.SensorDataPipeline
import app.sensor.SensorPipelineRunner
import app.sensor.ConfigurableCollector
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Builds the pipelines enabled by the engine mode, launches one [PipelineAssemblyCollector] over their
 * merged collectors and processors, and one coroutine per pipeline.
 */
internal fun ModeCollectorsLauncher(scope: CoroutineScope, state: SensorPipelineRunner, mode: RecordingConfiguration) {
    val pipelines: ArrayList<SensorPipeline> = ArrayList()
    val configuration = state.engineConfiguration
    // The processor flows list the processors' providers (and a converter that may be null).
    val processors = { flow: List<Any?> -> flow.mapNotNull { (if (it is javax.inject.Provider<*>) it.get() else it) as SensorDataPipeline? } }
    val sharedProcessors = state.processorManager
    val sharedCollectors = state.collectorManager

    if (configuration.sensorEngineMode is SensorEngineMode.TrueMotion) {
        // Only Xp.B and Xp.UNIFIED add pipelines here: B adds one, UNIFIED adds B-unified and C,
        // and any other config adds none.
        when (mode.pipelineConfig) {
            Xp.B -> pipelines.add(
                SensorPipeline(
                    pipelineName = "B",
                    collectors = sharedCollectors.sensorStream.value,
                    processors = processors(sharedProcessors.storageFlow.value)
                )
            )
            Xp.UNIFIED -> {
                pipelines.add(
                    SensorPipeline(
                        pipelineName = "B-unified",
                        collectors = sharedCollectors.sensorStream.value,
                        processors = processors(sharedProcessors.filterEngineFlow.value)
                    )
                )
                pipelines.add(
                    SensorPipeline(
                        pipelineName = "C",
                        collectors = sharedCollectors.stateStream.value,
                        processors = processors(sharedProcessors.filterFlow.value)
                    )
                )
            }
            else -> {}
        }
    }
    // This check runs independently of the TrueMotion branch above, reading the current value of
    // each shared flow at call time.
    if (configuration.sensorEngineMode is SensorEngineMode.OneCmt) {
        pipelines.add(
            SensorPipeline(
                pipelineName = "OneCmt",
                collectors = sharedCollectors.motionStream.value,
                processors = processors(sharedProcessors.hardwareFilterFlow.value)
            )
        )
    }
    // Merge collectors and processors across pipelines
    val allCollectors = linkedSetOf<ConfigurableCollector>()
    // A collector or processor listed by more than one pipeline is kept once, in first-seen order;
    // when no pipeline was added, both sets stay empty and the assembly collector below is still
    // launched with them.
    pipelines.forEach { allCollectors.addAll(it.collectors) }
    val allProcessors = linkedSetOf<SensorDataPipeline>()
    pipelines.forEach { allProcessors.addAll(it.processors) }
    // One shared listener for all collectors/processors
    scope.launch {
        // The collector is built from the runner state and both merged sets, then invoked with
        // this coroutine's scope.
        PipelineAssemblyCollector(
            pipeline = state,
            sourceSet = allCollectors,
            targetSet = allProcessors
        )(this)
    }
    // One coroutine per pipeline
    pipelines.forEach { pipeline ->
        scope.launch(block = PipelineStartLambda(pipeline))
    }
}
