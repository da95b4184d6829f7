package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData

/**
 * The quaternion collector of the rotation vector (CollectorStateHub's quaternionRotationCollector),
 * configured by a QuaternionRotationConfiguration.
 */
class QuaternionRotationCollector(private val sensorProvider: FlowFactory, private val eventMapper: InitialValue, override val timeProvider: TimeProvider2) : SensorCollector() {
    override val sensorType: Int get() = Sensor.TYPE_ROTATION_VECTOR
    override val sensorManager: FlowFactory get() = sensorProvider
    override val recordingConfig: InitialValue get() = eventMapper

    override fun InitialValue.createData(event: SensorEvent): BaseData {
        // A rotation vector event holds the quaternion as x, y, z, then w in values[3].
        return QuaternionData(event.timestamp, event.values[3], event.values[0], event.values[1], event.values[2], "UNKNOWN", 0L)
    }
}
