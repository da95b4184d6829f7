package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class SensorEventCollector(private val sensorProvider: FlowFactory, private val eventMapper: InitialValue?, override val timeProvider: TimeProvider2) : SensorCollector() {
    /**
     * This collector only listens for game rotation vector events.
     */
    override val sensorType: Int get() = Sensor.TYPE_GAME_ROTATION_VECTOR
    override val sensorManager: FlowFactory get() = sensorProvider
    override val recordingConfig: InitialValue? get() = eventMapper

    override fun InitialValue.createData(event: SensorEvent): BaseData {
        // Conversion goes through InitialValue.toBaseData, tagged with this collector's class.
        return InitialValue.toBaseData(event, SensorEventCollector::class)
    }
}
