package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.FlowFailureLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.catch

/**
 * Represents a sensor data pipeline that merges the flows of its collectors and passes the merged
 * [Flow] through its processors.
 *
 * @property pipelineName Name of the pipeline, used in log messages.
 * @property collectors A set of state collectors providing the source flows.
 * @property processors A sequence of processors applied in order to the merged flow.
 */
internal class SensorPipeline(
    public val pipelineName: String,
    public val collectors: Collection<ConfigurableCollector>,
    public val processors: List<SensorDataPipeline>,
) {
    /**
     * Built eagerly at construction, so every collector's observeState runs here. A collector that
     * throws while creating its flow is logged and replaced by an empty flow, so the remaining
     * collectors still run. Processors chain in list order: the first receives the merged flow,
     * and each later one receives its predecessor's output.
     */
    public val flow = collectors
        .map { stateHolder ->
            runCatching<Flow<Any?>> { stateHolder.observeState().catch { FlowFailureLogger(stateHolder)(this, it) } }
                .getOrElse {
                    SharedLogger.loggers.e(
                        tag = SensorPipeline::class.java.simpleName,
                        message = "Collector failure",
                        callSiteInfo = hashMapOf("collector" to stateHolder::class.java.simpleName),
                        throwable = it,
                    )
                    emptyFlow()
                }
        }
        .merge()
        .let { processors.fold(it) { flow, processor -> (processor.createAudioAlert() as (Flow<Any?>) -> Flow<Any?>)(flow) } }

    /** Starts the sensor data pipeline and collects its flow until it ends or fails. */
    public suspend fun start() {
        val callSiteInfo: Map<String, String> = emptyMap()

        SharedLogger.loggers.i(
            tag = SensorPipeline::class.java.simpleName,
            message = "$pipelineName pipeline start",
            callSiteInfo = callSiteInfo,
            throwable = null
        )

        try {
            // Collecting with no action drains the flow only for its side effects. The call
            // suspends until the flow completes, fails or is cancelled.
            flow.collect()
        } finally {
            // Logged on completion and on failure alike; a failure is rethrown afterwards.
            SharedLogger.loggers.i(
                tag = SensorPipeline::class.java.simpleName,
                message = "$pipelineName pipeline stop",
                callSiteInfo = callSiteInfo,
                throwable = null
            )
        }
    }
}
