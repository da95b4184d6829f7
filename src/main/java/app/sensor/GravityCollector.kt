/*
 * Turns gravity sensor events into GravityData records. The base collector supplies the rest of
 * the collection work through the overridden sensor type, configuration, sensor source and clock.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData

class GravityCollector(private val sensorProvider: FlowFactory,
                       private val transform: InitialValue,
                       override val timeProvider: TimeProvider2,
) : SensorCollector() {
    override val sensorType = Sensor.TYPE_GRAVITY
    override val recordingConfig get() = transform
    override val sensorManager get() = sensorProvider
    /**
     * Each axis is sign-flipped, so a reading of (0.1, -9.8, 0.2) becomes x -0.1, y 9.8, z -0.2.
     * The event timestamp is copied unchanged and the orientation is always UNKNOWN. The event
     * must carry at least three values, or get(2) throws.
     */
    override fun InitialValue.createData(event: SensorEvent): BaseData =
        with(event.values) {
            GravityData(
                timestamp = event.timestamp,
                x = -get(0),
                y = -get(1),
                z = -get(2),
                orientation = "UNKNOWN",
                0L,
            )
        }
}
