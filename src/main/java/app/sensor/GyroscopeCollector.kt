/*
 * Turns gyroscope sensor events into GyroscopeData records for the SensorCollector base class. The
 * base class gets the sensor type, the FlowFactory, the InitialValue and the time provider from
 * this class.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData

/**
 * Collector for Gyroscope data readings.
 */
class GyroscopeCollector(
    private val sensorProvider: FlowFactory,
    private val sensorContext: InitialValue,
    override val timeProvider: TimeProvider2,
) :
    SensorCollector() {

    override val sensorType: Int = Sensor.TYPE_GYROSCOPE

    /**
     * Copies the event timestamp and the rates about the x, y and z axes from values[0], values[1]
     * and values[2]. The last two fields are always the constants "UNKNOWN" and 0L.
     */
    override fun InitialValue.createData(event: SensorEvent): BaseData =
        event.values.let {
            GyroscopeData(
                event.timestamp,
                it[0],
                it[1],
                it[2],
                "UNKNOWN",
                0L,
            )
        }

    /**
     * Both getters return the constructor arguments unchanged.
     */
    override val sensorManager: FlowFactory
        get() {
            return sensorProvider
        }
    override val recordingConfig: InitialValue
        get() {
            return sensorContext
        }
}
