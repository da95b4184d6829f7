/*
 * Forwards each value to the downstream collector after running it through the pipeline with the
 * pipeline's current state, dropping values whose processing yields null or throws.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.FlowCollector

internal class ProcessingCollector(
    private val downstream: FlowCollector<BaseData>,
    private val processor: SensorDataPipeline
) : FlowCollector<BaseData> {
    override suspend fun emit(value: BaseData) {
        // Without a current state the value passes through unprocessed.
        var processedValue: BaseData? = value
        // The state is read again on every emit, so each value is processed with whatever state
        // the pipeline holds at that moment.
        val logger = processor.stateFlow.value
        if (logger != null) {
            try {
                processedValue = processor.process(logger as BaseTask, value)
            } catch (e: Throwable) {
                val context = hashMapOf(
                    "processor" to processor.javaClass.simpleName,
                    "data_type" to value.javaClass.simpleName
                )
                SharedLogger.delegate.error(processor.javaClass.simpleName, "Processing failure", context, e)
                // A failure drops only this value after logging it, so the flow keeps running.
                processedValue = null
            }
        }
        // A null result, whether returned by process or set after a failure, means nothing reaches
        // downstream.
        processedValue?.let { downstream.emit(it) }
    }
}
