/*
 * Wraps another SensorDataRepository: each query flow is passed to l0_2 along with a
 * LocationRecordingSink or LocationRecordingCollector built around this decorator, while
 * observeAll returns the delegate's flow unchanged.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.LocationRecordingCollector
import com.dratetec.mobilesdk.sensorengine.internal.LocationRecordingSink
import kotlinx.coroutines.flow.Flow

class RecordingSourceDecorator(
    val delegate: SensorDataRepository,
    val recorderSink: PayloadHandler,
    val settings: RecordedLocationMapper4,
) : SensorDataRepository {

    override fun observeByQuery(config: LocationUpdatesConfiguration): Flow<Int> {
        return kotlinx.coroutines.flow.l0_2(
            delegate.observeByQuery(config),
            LocationRecordingSink(this, null),
            4,
        )
    }

    override fun observeRange(config: LocationUpdatesConfiguration): Flow<Int> {
        return kotlinx.coroutines.flow.l0_2(
            delegate.observeRange(config),
            LocationRecordingCollector(this, null),
            4,
        )
    }

    /**
     * Nothing is attached to this flow.
     */
    override fun observeAll(): Flow<*> {
        return delegate.observeAll()
    }
}
