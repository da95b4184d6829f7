/*
 * Turns accelerometer sensor events into AccelerometerData records for the shared SensorCollector
 * machinery, which reads the sensor type, manager and recording config from the overrides below.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class AccelerometerCollector(
    private val sensorProvider: FlowFactory,
    private val collectorType: InitialValue,
    override val timeProvider: TimeProvider2,
) : SensorCollector() {
    override val sensorType: Int = Sensor.TYPE_ACCELEROMETER
    override val sensorManager get() = sensorProvider
    override val recordingConfig get() = collectorType

    /**
     * Each axis is sign-flipped, so event values (1.0, -9.8, 0.5) become (-1.0, 9.8, -0.5), while
     * the event timestamp passes through unchanged.
     */
    override fun InitialValue.createData(event: SensorEvent): BaseData =
        AccelerometerData(
            event.timestamp,
            -event.values[0],
            -event.values[1],
            -event.values[2],
            "UNKNOWN",
            0L,
        )
}
