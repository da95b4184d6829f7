package app.sensor

import app.alert.AudioAlert
import com.dratetec.mobilesdk.sensorengine.internal.ConfigRateCollector
import com.dratetec.mobilesdk.sensorengine.internal.RateResetOnError
import com.dratetec.mobilesdk.sensorengine.internal.SensorFlowEmitContinuation
import com.dratetec.mobilesdk.sensorengine.internal.TupleProcessorLifecycle
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.l0_2
import kotlinx.coroutines.flow.n_2

class TupleProcessor(
    internal val filterEngine: FilterEngineBridge,
    private val tupleSink: TupleSink2,
    private val delayUntilStartConfig: DelayUntilStartConfig,
    private val filterEngineRawModeSelector: EnableContinuation,
    sdkConfiguration: SensorEngineSdkConfiguration,
    coroutineScope: CoroutineScope,
) : SensorDataPipeline(coroutineScope) {

    /**
     * sharedStateFlow comes from SensorDataPipeline, whose properties are initialised before this
     * subclass's initialisers run, so it is usable here.
     */
    val processedTuples = n_2(
        l0_2(
            sharedStateFlow,
            ConfigRateCollector(sdkConfiguration, this, null),
            4,
        ),
        RateResetOnError(this, null),
    )

    override fun unusedFilter(
        config: FilterEngineConfiguration2,
        data: BaseData,
        continuation: SensorFlowEmitContinuation,
    ): Any? {
        error("unused")
    }

    override fun createLifecycle(): AudioAlert = TupleProcessorLifecycle(this)

    /**
     * Nothing is written when config is null. Location tuples are written only when
     * writeLocationTuples is set; every other tuple is always written.
     */
    suspend fun processTuple(
        tuple: Tuple,
        config: FilterEngineConfiguration2?,
    ) {
        try {
            if (config != null) {
                val shouldWrite = !(
                        tuple is LocationTuple &&
                                !config.writeLocationTuples
                        )
                if (shouldWrite) {
                    tupleSink.accept(tuple)
                }
            }
        } catch (throwable: Throwable) {
            // Any failure, including one from the sink, goes through handleCancellation before
            // logging. Otherwise it ends here and the caller does not see it.
            SensorFilterUtils.handleCancellation(throwable, null)
            // The log records both this processor's class and the tuple's class, so a failure can
            // be traced to one data type.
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
