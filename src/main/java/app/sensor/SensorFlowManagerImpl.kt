/*
 * Before a stop, it passes an empty set to the event deleter's deleteItems.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineSensorFlowManager

class SensorFlowManagerImpl(
    private val collectorSetReporter: EventDeleter
) : SensorEngineSensorFlowManager {

    override suspend fun prepareForStop() {
        collectorSetReporter.deleteItems(setOf())
    }
}
