package app.sensor

import android.hardware.SensorEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector filtering sensor events by type.
 * Only passes events whose sensor type matches the specified one.
 *
 * @param upstream the target flow collector
 * @param sensorType the sensor type to filter (Sensor.TYPE_*)
 */
internal class SensorTypeFilter(
    private val upstream: FlowCollector<SensorEvent>,
    private val sensorType: Int,
) : FlowCollector<SensorEvent> {

    override suspend fun emit(value: SensorEvent) {
        // Events of any other type are dropped without reaching the upstream, so only matching
        // events arrive downstream, still in their original order.
        if (value.sensor.type == sensorType) {
            upstream.emit(value)
        }
    }
}
