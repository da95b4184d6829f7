/*
 * Writes filter-engine tuples to a ProcessedTupleSink according to the current
 * FilterEngineStateConfiguration, as one stage of a SensorDataPipeline. processedTuples derives
 * from the pipeline's stateFlow: each new state is collected by a ConfigRateCollector bound to
 * this processor, and RateResetOnError runs when that flow completes. processTuple is the
 * per-tuple write step, while the generic process override throws when called.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ConfigRateCollector
import com.dratetec.mobilesdk.sensorengine.internal.RateResetOnError
import com.dratetec.mobilesdk.sensorengine.internal.TupleProcessorLifecycle
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

internal class TupleProcessor(
    internal val filterEngine: FilterEngineBridge,
    private val tupleSink: ProcessedTupleSink,
    private val delayUntilStartConfig: DelayUntilStartConfig,
    internal val filterEngineRawModeSelector: EnableContinuation,
    sdkConfiguration: SensorEngineSdkConfiguration,
    coroutineScope: CoroutineScope,
) : SensorDataPipeline(coroutineScope) {

    /**
     * stateFlow comes from SensorDataPipeline, whose properties are initialised before this
     * subclass's initialisers run, so it is usable here.
     */
    val processedTuples = stateFlow
        .onEach { ConfigRateCollector(sdkConfiguration, this).collect(it as FilterEngineStateConfiguration?) }
        .onCompletion(RateResetOnError(this))

    override suspend fun process(
        config: BaseTask,
        data: BaseData,
    ): BaseData? {
        error("unused")
    }

    /**
     * Returns the flow transformer the pipeline applies, built as a TupleProcessorLifecycle bound
     * to this processor.
     */
    override fun createAudioAlert(): (Flow<Any?>) -> Flow<Any?> = TupleProcessorLifecycle(this)

    suspend fun processTuple(
        tuple: Tuple,
        config: FilterEngineStateConfiguration?,
    ) {
        try {
            // With no configuration, the tuple is discarded without logging.
            if (config != null) {
                // For example, a LocationTuple with writeLocationTuples false gives shouldWrite
                // false. Any other tuple is written whenever the configuration is non-null.
                val shouldWrite = !(
                        tuple is LocationTuple &&
                                !config.writeLocationTuples
                        )
                if (shouldWrite) {
                    tupleSink.accept(tuple)
                }
            }
        } catch (throwable: Throwable) {
            // The throwable goes through the cancellation handling before it is logged with the
            // processor and tuple class names. If that call returns, the failure is swallowed and
            // processTuple returns normally.
            SensorFilterUtils.handleCancellation(throwable, null)
            SharedLogger.loggers.error(
                TupleProcessor::class.java.simpleName,
                "Processing failure",
                hashMapOf(
                    "processor" to this.javaClass.simpleName,
                    "data_type" to tuple.javaClass.simpleName,
                ),
                throwable,
            )
        }
    }
}
