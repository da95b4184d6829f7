/*
 * Maps each config map to one upload chunk-size configuration built from four batch size keys.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunkSizeConfiguration
import app.sensor.SensorUtils.toIntegerOrNull
import kotlinx.coroutines.flow.FlowCollector

class UploadChunkSizeMapper(private val downstream: FlowCollector<UploadChunkSizeConfiguration>) :
    FlowCollector<Map<String, Any>> {
    override suspend fun emit(value: Map<String, Any>) {
        // Whenever toIntegerOrNull yields null, the default applies: 10000 for IMU, other and trip
        // context, and 100 for events.
        val batchConfig =
            UploadChunkSizeConfiguration(
                value["b_upload_batch_size_imu"].toIntegerOrNull() ?: 10000,
                value["b_upload_batch_size_other"].toIntegerOrNull() ?: 10000,
                value["b_upload_batch_size_trip_context"].toIntegerOrNull() ?: 10000,
                value["b_upload_batch_size_events"].toIntegerOrNull() ?: 100,
            )
        downstream.emit(batchConfig)
    }
}
