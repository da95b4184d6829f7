/*
 * Runs one pipeline pass for a recording configuration on the IO dispatcher. This runner's
 * managers and the config are handed to a PipelineRun block.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.PipelineRun
import kotlinx.coroutines.withContext

internal class SensorPipelineRunner(
    val recordingManager: SensorStateSource,
    val collectorManager: CollectorStateHub,
    val processorManager: ProcessorGroup,
    val dispatcherProvider: EngineDispatcherProvider,
    val engineConfiguration: EngineConfiguration,
    val collectorSetReporter: EventDeleter
) : EventProcessor {

    override suspend fun process(config: RecordingConfiguration) {
        try {
            withContext(dispatcherProvider.getIoDispatcher(), PipelineRun(this, config, null))
        } catch (e: Throwable) {
            SensorFilterUtils.handleCancellation(e, null)
            SharedLogger.wtf(
                javaClass.simpleName,
                "Pipeline run failure",
                emptyMap(),
                e
            )
        }
    }
}
