package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordingConfiguration
import app.sensor.SensorPipeline
import app.sensor.SensorPipeline2
import app.sensor.TupleProcessor
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Builds the pipelines enabled by the engine mode, launches one [PipelineAssemblyCollector] over their
 * merged collectors and processors, and one coroutine per pipeline.
 */
internal fun ModeCollectorsLauncher(scope: CoroutineScope, state: SensorPipeline2, mode: RecordingConfiguration) {
    // Pipelines are added in mode order, TrueMotion pipelines first and then OneCmt.
    val pipelines: ArrayList<SensorPipeline> = ArrayList()
    val configuration = state.engineConfiguration
    val sharedProcessors = state.processorManager
    val sharedCollectors = state.collectorManager

    // The two mode checks are separate ifs, so each mode adds only its own pipelines.
    if (configuration.engineMode is SensorEngineMode.TrueMotion) {
        // Pipeline configs other than Separate and Unified add no TrueMotion pipeline.
        when (mode.pipelineConfig) {
            SupportedPipeline.Separate -> pipelines.add(
                SensorPipeline(
                    name = "B",
                    collectors = sharedCollectors.sensorStream.value,
                    processors = sharedProcessors.storageFlow.value
                )
            )
            // Unified adds two pipelines, sensor stream and state stream, and each one has
            // different processors.
            SupportedPipeline.Unified -> {
                pipelines.add(
                    SensorPipeline(
                        name = "B-unified",
                        collectors = sharedCollectors.sensorStream.value,
                        processors = sharedProcessors.filterEngineFlow.value
                    )
                )
                pipelines.add(
                    SensorPipeline(
                        name = "C",
                        collectors = sharedCollectors.stateStream.value,
                        processors = sharedProcessors.filterFlow.value
                    )
                )
            }
            else -> {}
        }
    }
    if (configuration.engineMode is SensorEngineMode.OneCmt) {
        pipelines.add(
            SensorPipeline(
                name = "OneCmt",
                collectors = sharedCollectors.motionStream.value,
                processors = sharedProcessors.hardwareFilterFlow.value
            )
        )
    }
    // Merge collectors and processors across pipelines
    val allCollectors = linkedSetOf<BaseCollector>()
    // Linked sets keep first-seen order, and they add a collector or processor shared by several
    // pipelines only once.
    pipelines.forEach { allCollectors.addAll(it.collectors) }
    val allProcessors = linkedSetOf<TupleProcessor>()
    pipelines.forEach { allProcessors.addAll(it.processors) }
    // One shared listener for all collectors/processors
    scope.launch {
        // This is launched even when no pipeline was added, and then it gets empty collector and
        // processor sets.
        PipelineAssemblyCollector(
            state = state,
            collectors = allCollectors,
            processors = allProcessors
        )
    }
    // One coroutine per pipeline
    pipelines.forEach { pipeline ->
        scope.launch { PipelineCollectionTask(pipeline) }
    }
}
