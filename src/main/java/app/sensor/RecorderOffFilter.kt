/*
 * Maps each sensor recorder status to a Boolean that is true only when the status is Off.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorderStatus
import kotlinx.coroutines.flow.FlowCollector

internal class RecorderOffFilter(val upstream: FlowCollector<Boolean>) : FlowCollector<SensorEngineSensorRecorderStatus> {
  override suspend fun emit(sensorEngineStatus: SensorEngineSensorRecorderStatus) {
    upstream.emit(sensorEngineStatus is SensorEngineSensorRecorderStatus.Off)
  }
}
