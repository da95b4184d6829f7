/*
 * Turns linear acceleration sensor events, which Android reports with gravity removed, into
 * UserAccelerationData records. The base collector supplies the rest through the overridden sensor
 * type, configuration, sensor source and clock.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData

class UserAccelerationCollector(private val sensorProvider: FlowFactory,
                                private val transform: InitialValue,
                                override val timeProvider: TimeProvider2,
) : SensorCollector() {
    override val sensorType = Sensor.TYPE_LINEAR_ACCELERATION
    override val recordingConfig get() = transform
    override val sensorManager get() = sensorProvider
    /**
     * Every axis is negated, so readings of (1.5, -2.0, -0.5) give x -1.5, y 2.0, z 0.5. The
     * timestamp is copied unchanged and the orientation is always UNKNOWN. The event needs at
     * least three values, or get(2) throws.
     */
    override fun InitialValue.createData(event: SensorEvent): BaseData =
        with(event.values) {
            UserAccelerationData(
                timestamp = event.timestamp,
                x = -get(0),
                y = -get(1),
                z = -get(2),
                orientation = "UNKNOWN",
                0L,
            )
        }
}
