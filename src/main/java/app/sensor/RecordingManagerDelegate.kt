/*
 * Forwards each recording manager call to the manager in the initializer's current snapshot,
 * resolving it at call time rather than at construction. The suspend methods resolve and call
 * directly. The two flow getters wrap the lookup in a cold flow, so it happens only when a
 * collector starts, and the inner flow's values are re-emitted to that collector.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineRecordingManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineHeartbeatPushData
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineRecordingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** A virtual [SensorEngineRecordingManager] whose underlying engine may be initialized lazily. */
class RecordingManagerDelegate(private val delegate: SensorEngineInitializer) :
  SensorEngineRecordingManager {

  /**
   * Nothing is cached here; each call fetches a new snapshot, so every forward reaches whichever
   * manager the initializer holds at that moment.
   */
  private suspend fun resolveRecordingManager(): SensorEngineRecordingManager {
    return delegate.getSnapshot().managers.recordingManager
  }

  override suspend fun enableEnhancedTripRecording(enable: Boolean) {
    resolveRecordingManager().enableEnhancedTripRecording(enable)
  }

  override suspend fun enableHeartbeat(enabled: Boolean) {
    resolveRecordingManager().enableHeartbeat(enabled)
  }

  override suspend fun forceUpload() {
    resolveRecordingManager().forceUpload()
  }

  override suspend fun generateHeartbeatForPush(pushData: SensorEngineHeartbeatPushData) {
    resolveRecordingManager().generateHeartbeatForPush(pushData)
  }

  override fun getEnhancedTripRecordingState(): Flow<Boolean> = flow {
    (resolveRecordingManager().enhancedTripRecordingState as Flow<Boolean>).collect(this::emit)
  }

  override fun isDriving(): Flow<Boolean> = flow {
    (resolveRecordingManager().isDriving() as Flow<Boolean>).collect(this::emit)
  }

  override suspend fun updateRecordingState(recordingState: SensorEngineRecordingState) {
    resolveRecordingManager().updateRecordingState(recordingState)
  }
}
