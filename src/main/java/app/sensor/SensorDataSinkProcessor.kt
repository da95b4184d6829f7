/*
 * A SensorDataPipeline stage that returns every item unchanged and also reports SentToSensorFlow
 * items to a SentToSensorListener before returning them.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SentToSensorFlow
import kotlinx.coroutines.CoroutineScope

/** Passes sensor data through, handing SentToSensorFlow data to the sink. */
internal class SensorDataSinkProcessor(
    coroutineScope: CoroutineScope,
    sensorFlowDataSink: SentToSensorListener
) : SensorDataPipeline(coroutineScope) {
    private val dataSink = sensorFlowDataSink

    override suspend fun process(
        scope: BaseTask,
        data: BaseData
    ): BaseData? {
        // Throws ClassCastException unless the task is a DefaultLocationPolicy, even for data that
        // would only pass through.
        scope as DefaultLocationPolicy
        if (data is SentToSensorFlow) {
            dataSink.onSent(data)
        }
        return data
    }
}
