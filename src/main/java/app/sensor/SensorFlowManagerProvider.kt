package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineSensorFlowManager

/**
 * Forwards prepareForStop to the sensor flow manager of the current engine snapshot, looked up on
 * every call.
 */
class SensorFlowManagerProvider(
    private val engineProvider: SensorEngineInitializer
) : SensorEngineSensorFlowManager {

    override suspend fun prepareForStop() {
        engineProvider.getSnapshot().managers.sensorFlowManager.prepareForStop()
    }
}
