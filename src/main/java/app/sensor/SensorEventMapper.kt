package app.sensor

import android.hardware.SensorEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector mapping each SensorEvent with the given function.
 *
 * @param upstream the target flow collector
 * @param mapper mapping function
 */
internal class SensorEventMapper(
    private val upstream: FlowCollector<Any>,
    private val mapper: (SensorEvent) -> Any,
) : FlowCollector<SensorEvent> {

    override suspend fun emit(value: SensorEvent) {
        // The mapper runs inside emit, so a mapper that throws fails the collection instead of
        // skipping that event.
        upstream.emit(mapper(value))
    }
}
