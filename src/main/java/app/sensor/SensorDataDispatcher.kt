/*
 * Implements SensorSink by moving every call onto one dispatcher with withContext. Each call
 * builds a block object from this instance and the call's arguments, and the caller suspends until
 * that block completes. Sensor samples, log level, status, value maps and sensor-type sets all
 * take this path. isRecording is the only method that returns the block's result.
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
import com.dratetec.mobilesdk.sensorengine.internal.AccelerometerDataLambda
import com.dratetec.mobilesdk.sensorengine.internal.GyroscopeDataEmitter
import com.dratetec.mobilesdk.sensorengine.internal.LocationTupleSubmitLambda
import com.dratetec.mobilesdk.sensorengine.internal.MagnetometerSubmitLambda
import com.dratetec.mobilesdk.sensorengine.internal.PressureDataSubmitter
import com.dratetec.mobilesdk.sensorengine.internal.QuaternionDataSubmitter
import com.dratetec.mobilesdk.sensorengine.internal.UserAccelerationSender
import com.dratetec.mobilesdk.sensorengine.internal.FlagSourceCollector
import com.dratetec.mobilesdk.sensorengine.internal.StatusSubmitLambda
import com.dratetec.mobilesdk.sensorengine.internal.ClearKeysLambda
import com.dratetec.mobilesdk.sensorengine.internal.ApplyLogLevel
import com.dratetec.mobilesdk.sensorengine.internal.MapSendLambda

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Both properties are public vals, and every block object is handed this instance.
 */
internal class SensorDataDispatcher(
    val dispatcher: CoroutineDispatcher,
    val delegate: SensorFlowWrapper,
) : SensorSink {
    /**
     * withContext returns its block's result, so the flag comes straight from FlagSourceCollector.
     * If the caller is already on dispatcher, withContext runs the block without dispatching
     * again.
     */
    override suspend fun isRecording() = withContext(dispatcher, FlagSourceCollector(this))
    override suspend fun onGyroscope(data: GyroscopeData) {
        // Each sample gets a new block object, so concurrent calls share only this instance.
        withContext(dispatcher, GyroscopeDataEmitter(this, data))
    }

    override suspend fun onLogLevel(level: SensorFlowLogLevel) {
        withContext(dispatcher, ApplyLogLevel(this, level))
    }

    override suspend fun onStatus(
        value: Int,
        flag: Boolean,
    ) {
        // The value and flag pass through to StatusSubmitLambda unchanged and in this order.
        withContext(dispatcher, StatusSubmitLambda(this, value, flag))
    }

    override suspend fun onQuaternion(data: QuaternionData) {
        withContext(dispatcher, QuaternionDataSubmitter(this, data))
    }

    override suspend fun onUserAcceleration(data: UserAccelerationData) {
        withContext(dispatcher, UserAccelerationSender(this, data))
    }

    override suspend fun onPressure(data: PressureData) {
        withContext(dispatcher, PressureDataSubmitter(this, data))
    }

    override suspend fun onAccelerometer(data: AccelerometerData) {
        withContext(dispatcher, AccelerometerDataLambda(this, data))
    }

    override suspend fun onMagnetometer(data: MagnetometerData) {
        withContext(dispatcher, MagnetometerSubmitLambda(this, data))
    }

    override suspend fun onLocation(tuple: LocationTuple) {
        withContext(dispatcher, LocationTupleSubmitLambda(this, tuple))
    }

    override suspend fun onValues(map: Map<String, *>) {
        // The map is handed over as-is, with no copy, so any later change by the caller can be
        // seen by the block.
        withContext(dispatcher, MapSendLambda(this, map))
    }

    override suspend fun onSensorTypes(set: Set<SensorFlowSensorType>) {
        // The whole sensor-type set goes to ClearKeysLambda, and that block decides what to do
        // with it.
        withContext(dispatcher, ClearKeysLambda(this, set))
    }
}
