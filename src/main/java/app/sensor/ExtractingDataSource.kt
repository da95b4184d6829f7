/*
 * Forwards observation requests to another source, replacing the extraction function with a
 * RecordingExtractor that wraps it.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.RecordingExtractor
import kotlinx.coroutines.flow.Flow

class ExtractingDataSource(
    private val delegate: SensorDataSource,
    private val recorderSink: PayloadHandler,
    private val collector: SensorEventConverter,
) : SensorDataSource {
    override fun observeWith(
        duration: Int,
        config: AccelerationConfiguration,
        extractData: kotlin.jvm.functions.Function1,
    ): Flow<Any> {
        // The wrapper is built around this instance, not the delegate; duration and config pass
        // through unchanged.
        val recordingExtractData = RecordingExtractor(this, extractData)
        return delegate.observeWith(duration, config, recordingExtractData)
    }
}
