/*
 * Applies each emitted ConfiguredState in three steps: the collector configurations go to the
 * sensor flow's collectorSetReporter, then the processor configurations are published to every
 * pipeline processor, and then the collector configurations are applied to every pipeline
 * collector. The reporter step has its own failure handling, so the other two steps still run
 * after it fails.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector
import java.util.LinkedHashSet

/**
 * Flow collector that reports the collector configurations of each [ConfiguredState] to the sensor
 * flow and passes the configurations on to the [pipelineProcessors] and [pipelineCollectors].
 */
internal class PipelineStateApplier(
    public val sensorFlow: SensorPipelineRunner,
    public val pipelineProcessors: LinkedHashSet<SensorDataPipeline>,
    public val pipelineCollectors: LinkedHashSet<ConfigurableCollector>,
) : FlowCollector<ConfiguredState> {
    override suspend fun emit(configuredState: ConfiguredState) {
        runCatching {
                // If the reporter call fails, the failure is logged as an error and is not
                // rethrown, so the processor and collector steps still run.
                runCatching {
                        sensorFlow.collectorSetReporter.deleteItems(
                            configuredState.collectorConfigurations
                        )
                    }
                    .onFailure {
                        SensorFilterUtils.handleCancellation(it, null)
                        SharedLogger.loggers.e(
                            tag = SensorPipelineRunner::class.java.simpleName,
                            message = "Failed to report expected sensors to SensorFlow",
                            callSiteInfo = emptyMap(),
                            throwable = it
                        )
                    }

                // The LinkedHashSets keep insertion order, so processors and collectors receive
                // configurations in the order they were added.
                pipelineProcessors.forEach {
                    ProcessorGroup.publishMatchingConfig(
                        processor = it,
                        configs = configuredState.processorConfigurations
                    )
                }

                pipelineCollectors.forEach {
                    CollectorStateHub.applyConfigs(
                        collector = it,
                        configs = configuredState.collectorConfigurations
                    )
                }
            }
            .onFailure {
                // Reached when a publish or apply call fails; the processors or collectors after
                // it are skipped, and the failure is logged rather than rethrown.
                SensorFilterUtils.handleCancellation(it, null)
                SharedLogger.loggers.wtf(
                    tag = SensorPipelineRunner::class.java.simpleName,
                    message = "Pipeline apply state failure",
                    callSiteInfo = emptyMap(),
                    throwable = it
                )
            }
    }
}
