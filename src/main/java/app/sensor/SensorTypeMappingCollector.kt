package app.sensor

import com.talvario.sdk.sensorflowinterface.SensorFlowSensorType
import com.dratetec.mobilesdk.sensorengine.internal.SensorStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the classes of started sensors to SensorFlowSensorType values and emits them as a set to the provided FlowCollector.
 */
class SensorTypeMappingCollector(val delegate: FlowCollector<Any?>) : FlowCollector<Any?> {

  /**
   * The value must be a Map, or this throws ClassCastException. Sensors that are not STARTED and
   * classes with no mapping are dropped.
   */
  override suspend fun emit(value: Any?) {
    val sensorStateMap = value as Map<*, *>
    // Only sensors that are currently started
    delegate.emit(sensorStateMap.filter { it.value == SensorStatus.STARTED }
      .mapNotNull { (sensor, _) -> when (sensor) {
        AccelerometerCollector::class -> SensorFlowSensorType.ACCELEROMETER
        UserAccelerationCollector::class -> SensorFlowSensorType.USER_ACCELERATION
        // QuaternionRotationConfiguration and SensorEventCollector both map to QUATERNION, so the
        // set holds one entry when both are started.
        QuaternionRotationConfiguration::class -> SensorFlowSensorType.QUATERNION
        GyroscopeCollector::class -> SensorFlowSensorType.GYROSCOPE
        LocationTripSource::class -> SensorFlowSensorType.LOCATION
        MagnetometerCollector::class -> SensorFlowSensorType.MAGNETOMETER
        SensorEventCollector::class -> SensorFlowSensorType.QUATERNION
        PressureSensorSource::class -> SensorFlowSensorType.PRESSURE
        else -> null
      }
    }
      .toSet(),
    )
  }
}
