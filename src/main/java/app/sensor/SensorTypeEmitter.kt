/*
 * Turns the set of started collectors into the sensor types the sensor flow should produce.
 * deleteAll follows collector-state updates from the control channel and passes the keys of
 * STARTED entries to deleteItems. deleteItems keeps configurations whose hardware sensor exists,
 * maps them to SensorFlowSensorType values, stores the result in a replaying flow and forwards it
 * to the sensor sink. Each state update recomputes the whole set from scratch.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorManager
import com.talvario.sdk.sensorflowinterface.SensorFlowSensorType
import com.dratetec.mobilesdk.sensorengine.internal.CollectorState
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

class SensorTypeEmitter(
    private val collectorStateTracker: SensorControlChannel,
    private val sensorFlowWrapper: SensorSink,
    private val idProvider: SensorEngineIdProvider,
    private val dispatcherProvider: EngineDispatcherProvider,
    private val sensorManager: SensorManager?,
) : EventDeleter {

    /**
     * With replay 1, no extra buffer and DROP_OLDEST, emit never suspends, and only the newest
     * type set is kept for late collectors.
     */
    private val sensorTypes = MutableSharedFlow<Set<SensorFlowSensorType>>(1, 0, BufferOverflow.DROP_OLDEST)

    /**
     * Runs on the IO dispatcher and stays suspended for as long as observeEvents keeps emitting.
     */
    override suspend fun deleteAll() {
        withContext(dispatcherProvider.ioDispatcher) {
            collectorStateTracker.observeEvents().collect { states ->
                deleteItems(states.filterValues { it == CollectorState.STARTED }.keys)
            }
        }
    }

    /**
     * Works in two passes: a filter checks hardware availability, then mapNotNull translates the
     * surviving configurations into sensor types.
     */
    override suspend fun deleteItems(args: Set<BaseComponent>) {
        val types = args
            .filter { item ->
                val sensorType = when (item) {
                    is AccelerometerConfiguration -> Sensor.TYPE_ACCELEROMETER
                    is GyroscopeConfiguration -> Sensor.TYPE_GYROSCOPE
                    // Location needs no hardware sensor check
                    is LocationTupleConfiguration -> return@filter true
                    is MagnetometerConfiguration -> Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED
                    is PressureConfiguration -> Sensor.TYPE_PRESSURE
                    is QuaternionGameRotationConfiguration -> Sensor.TYPE_GAME_ROTATION_VECTOR
                    is QuaternionRotationConfiguration -> Sensor.TYPE_ROTATION_VECTOR
                    is UserAccelerationConfiguration -> Sensor.TYPE_LINEAR_ACCELERATION
                    else -> null
                }
                // Configurations with no mapped sensor type, apart from location, are dropped
                // here.
                if (sensorType == null) {
                    false
                } else {
                    // A configuration survives only if the device has a default sensor of the
                    // mapped type. For example, a GyroscopeConfiguration is dropped on a device
                    // without a gyroscope, and a magnetometer is checked against the uncalibrated
                    // magnetic-field type.
                    val defaultSensor = sensorManager!!.getDefaultSensor(sensorType) != null
                    defaultSensor
                }
            }
            .mapNotNull { item ->
                when (item) {
                    is AccelerometerConfiguration -> SensorFlowSensorType.ACCELEROMETER
                    is QuaternionRotationConfiguration, is QuaternionGameRotationConfiguration -> SensorFlowSensorType.QUATERNION
                    is PressureConfiguration -> SensorFlowSensorType.PRESSURE
                    is UserAccelerationConfiguration -> SensorFlowSensorType.USER_ACCELERATION
                    is GyroscopeConfiguration -> SensorFlowSensorType.GYROSCOPE
                    is MagnetometerConfiguration -> SensorFlowSensorType.MAGNETOMETER
                    is LocationTupleConfiguration -> SensorFlowSensorType.LOCATION
                    else -> null
                }
            }
            .toSet()
        // Both rotation configurations map to QUATERNION, so toSet leaves one entry. An empty args
        // emits an empty set, and the sensor flow is told it too.
        sensorTypes.emit(types)
        // The sink receives the same set that was just cached in sensorTypes.
        sensorFlowWrapper.onSensorTypes(types)
    }
}
