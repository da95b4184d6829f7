/*
 * Lets callers hand readings to a SensorSink without checking whether a real implementation
 * exists. It keeps no state, so instances are interchangeable, and calls in any order or from any
 * number of coroutines have the same effect: none.
 */
package app.sensor

import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel
import com.talvario.sdk.sensorflowinterface.SensorFlowSensorType
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple

/**
 * The sink SensorFlowProvider.createConnection returns when the sensor flow implementation is not
 * available: every reading and setting is dropped, and it never reports recording.
 */
internal class NoOpSensorSink : SensorSink {
    /**
     * A caller that gates forwarding on this result treats the sink as not recording.
     */
    override suspend fun isRecording(): Boolean = false

    /**
     * Like every handler here, this returns at once without suspending.
     */
    override suspend fun onAccelerometer(accelerometerData: AccelerometerData) {}

    override suspend fun onGyroscope(gyroscopeData: GyroscopeData) {}

    override suspend fun onLocation(locationTuple: LocationTuple) {}

    override suspend fun onLogLevel(sensorFlowLogLevel: SensorFlowLogLevel) {}

    override suspend fun onMagnetometer(magnetometerData: MagnetometerData) {}

    override suspend fun onPressure(pressureData: PressureData) {}

    override suspend fun onQuaternion(quaternionData: QuaternionData) {}

    override suspend fun onSensorTypes(set: Set<SensorFlowSensorType>) {}

    /**
     * Both arguments are ignored, whatever their values.
     */
    override suspend fun onStatus(i: Int, z: Boolean) {}

    override suspend fun onUserAcceleration(userAccelerationData: UserAccelerationData) {}

    /**
     * The map is never read, so empty or null-valued entries make no difference.
     */
    override suspend fun onValues(map: Map<String, *>) {}
}
