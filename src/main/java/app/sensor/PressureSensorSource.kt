/*
 * Reads barometric pressure through the SensorCollector base, which this class supplies with the
 * pressure sensor type, flow factory, configuration and time provider. Each event becomes a
 * PressureData record.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData

internal class PressureSensorSource(
    private val sensorProvider: FlowFactory,
    private val converter: InitialValue,
    override val timeProvider: TimeProvider2
) : SensorCollector() {

    override val sensorType: Int = Sensor.TYPE_PRESSURE

    override fun InitialValue.createData(event: SensorEvent): BaseData? {
        // Only values[0] is read, since TYPE_PRESSURE reports a single value in hPa; the last two
        // arguments are fixed literals.
        return PressureData(event.timestamp, event.values[0], "UNKNOWN", 0L)
    }

    override val recordingConfig: InitialValue
        get() = converter

    override val sensorManager: FlowFactory
        get() = sensorProvider



}
