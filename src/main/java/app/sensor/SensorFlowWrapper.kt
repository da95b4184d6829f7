/*
 * Adapts sensor and control callbacks to a SensorFlowImpl. Every data method divides its timestamp
 * field by one million, so 2_500_000 becomes 2.5, and widens each reading to Double before calling
 * the matching add method. Accelerometer and user-acceleration axes are negated, pressure is
 * scaled by 0.1, and absent location accuracies become -1.0. Control calls for the sensor set,
 * model download result, log level and remote config are passed straight through, most of them
 * after a log line.
 */
package app.sensor

import com.talvario.sdk.sensorflow.SensorFlowImpl
import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel
import com.talvario.sdk.sensorflowinterface.SensorFlowSensorType
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple

internal class SensorFlowWrapper(
    private val sensorFlow: SensorFlowImpl
) : SensorSink {

    override suspend fun onAccelerometer(data: AccelerometerData) {
        // All three axes are negated before they are handed on, while onGyroscope below keeps the
        // signs as they arrive.
        val ts = data.timestamp / 1_000_000.0
        sensorFlow.addAccelerometer(ts, -data.x.toDouble(), -data.y.toDouble(), -data.z.toDouble())
    }

    override suspend fun onGyroscope(data: GyroscopeData) {
        val ts = data.timestamp / 1_000_000.0
        sensorFlow.addGyroscope(ts, data.x.toDouble(), data.y.toDouble(), data.z.toDouble())
    }

    override suspend fun onMagnetometer(data: MagnetometerData) {
        val ts = data.timestampInMicros / 1_000_000.0
        // The uncalibrated axes are sent, not calibrated values.
        sensorFlow.addMagnetometer(
            ts,
            data.xUncalibrated.toDouble(),
            data.yUncalibrated.toDouble(),
            data.zUncalibrated.toDouble()
        )
    }

    override suspend fun onLocation(tuple: LocationTuple) {
        val ts = tuple.timestampInMicros / 1_000_000.0
        // Null bearing, speed and vertical accuracies become -1.0, the same sentinel
        // LocationTupleMapper uses for speed, bearing and accuracy. The final flag is the inverse
        // of isGps, so it is true for FUSED and NETLOC fixes.
        sensorFlow.addLocation(
            ts,
            tuple.latitude,
            tuple.longitude,
            tuple.altitude,
            tuple.speed.toDouble(),
            tuple.bearing.toDouble(),
            tuple.accuracy.toDouble(),
            tuple.bearingAccuracy?.toDouble() ?: -1.0,
            tuple.speedAccuracy?.toDouble() ?: -1.0,
            tuple.verticalAccuracy?.toDouble() ?: -1.0,
            !tuple.isGps
        )
    }

    override suspend fun onQuaternion(data: QuaternionData) {
        val ts = data.timestampInMicros / 1_000_000.0
        sensorFlow.addQuaternion(ts, data.w.toDouble(), data.x.toDouble(), data.y.toDouble(), data.z.toDouble())
    }

    /**
     * Reports true whatever state the wrapped engine is in.
     */
    override suspend fun isRecording(): Boolean = true

    override suspend fun onUserAcceleration(data: UserAccelerationData) {
        val ts = data.timestamp / 1_000_000.0
        sensorFlow.addUserAcceleration(ts, -data.x.toDouble(), -data.y.toDouble(), -data.z.toDouble())
    }

    override suspend fun onPressure(data: PressureData) {
        val ts = data.timestampInMicros / 1_000_000.0
        // Double times Float yields Double, so a reading of 1013.25 is sent as about 101.325.
        sensorFlow.addPressure(ts, data.pressure.toDouble() * 0.1f)
    }

    override suspend fun onSensorTypes(types: Set<SensorFlowSensorType>) {
        SharedLogger.d(
            "SensorFlowWrapper",
            "Sensor collection changed",
            mapOf("collectors" to types.toString())
        )
        sensorFlow.onSensorCollectionChanged(types)
    }

    override suspend fun onStatus(model: Int, status: Boolean) {
        SharedLogger.i(
            "SensorFlowWrapper",
            "Notifying model download complete",
            mapOf("id" to "$model", "success" to "$status")
        )
        // The model id and result are logged as strings before the engine is notified.
        sensorFlow.onModelServiceDownloadCompleted(model, status)
    }

    override suspend fun onLogLevel(level: SensorFlowLogLevel) {
        sensorFlow.setLogLevel(level)
    }

    /**
     * The whole map is logged through toString before it is applied, with null as the extra logger
     * argument.
     */
    override suspend fun onValues(values: Map<String, *>) {
        SharedLogger.i(
            SensorFlowWrapper::class.java.simpleName,
            "Apply SensorFlow config",
            mapOf("config" to values.toString()),
            null
        )
        sensorFlow.setRemoteConfig(values)
    }
}
