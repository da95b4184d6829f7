/*
 * A pipeline stage that encodes fixed-float data with the given converter and then passes every
 * item on.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.FixedFloatEncodable
import kotlinx.coroutines.CoroutineScope

class DataEncoder(
    val encoder: Converter,
    coroutineScope: CoroutineScope
) : SensorDataPipeline(coroutineScope) {
    override suspend fun encodeData(
        task: BaseTask,
        data: BaseData
    ): BaseData {
        // The result of encode is ignored, and the same instance is returned whether it was
        // encoded or not.
        if (data is FixedFloatEncodable) {
            (data as FixedFloatEncodable).encode(encoder)
        }
        return data
    }
}
