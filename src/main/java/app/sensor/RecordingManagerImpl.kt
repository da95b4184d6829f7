/*
 * Implements the public recording manager by forwarding each call to one internal component:
 * enhanced trip toggling, heartbeat enablement, uploads or recording state. The driving flag is
 * derived once from the state source's observed state and shared across collectors. The enhanced
 * trip state flow is passed through as it is.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatReason
import com.dratetec.mobilesdk.sensorengine.internal.SyncAction
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineRecordingManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineHeartbeatPushData
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineRecordingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.SharingStarted

/**
 * Public recording API. Each call is logged to SharedLogger and then handed to the matching
 * internal component.
 */
class RecordingManagerImpl(
    recordingManager: SensorStateSource,
    private val recordingStateManager: RecordingStateManager,
    private val heartbeatCoordinator: HeartbeatToggle,
    private val enhancedTripManager: SensorRecordingController,
    private val recordingDelegate: UploadManager,
    scope: CoroutineScope
) : SensorEngineRecordingManager {

    /**
     * Built once per instance and shared in scope with a replay of 1, so every isDriving()
     * collector sees the latest isDriving value without starting a new upstream observation.
     */
    private val drivingState = recordingManager
        .observeState("RecordingManager")
        .map { it.isDriving }
        .shareIn(scope, SharingStarted.Eagerly, 1)

    /**
     * Unlike the other suspending calls here, this one delegates without logging first.
     */
    override suspend fun enableEnhancedTripRecording(enable: Boolean) {
        enhancedTripManager.setRecordingEnabled(enable)
    }

    override suspend fun enableHeartbeat(enable: Boolean) {
        SharedLogger.info(
            tag = this::class.java.simpleName,
            message = "enableHeartbeat called",
            metadata = hashMapOf("value" to enable.toString())
        )

        heartbeatCoordinator.enabled = enable
    }

    override suspend fun forceUpload() {
        SharedLogger.info(
            tag = this::class.java.simpleName,
            message = "forceUpload called",
            metadata = emptyMap()
        )

        recordingDelegate.forceUpload()
    }

    override suspend fun generateHeartbeatForPush(data: SensorEngineHeartbeatPushData) {
        SharedLogger.info(
            tag = this::class.java.simpleName,
            message = "generateHeartbeatForPush called",
            metadata = emptyMap()
        )

        // Only the push id is carried into the internal push data, and it is tagged with the
        // public-API heartbeat reason.
        recordingDelegate.upload(HeartbeatReason.PUBLIC_API_CALL, HeartbeatPushData(id = data.id))
    }

    /**
     * The cast is unchecked because of type erasure, so it never fails at this line. A non-Boolean
     * element would fail only where a collector reads it as a Boolean.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getEnhancedTripRecordingState(): Flow<Boolean> = enhancedTripManager.getEnhancedTripRecordingState() as Flow<Boolean>

    override fun isDriving(): Flow<Boolean> = drivingState

    override suspend fun updateRecordingState(recordingState: SensorEngineRecordingState) {
        SharedLogger.info(
            tag = this::class.java.simpleName,
            message = "updateRecordingState called",
            metadata = hashMapOf("state" to recordingState.toString())
        )

        // The when is an expression over all three recording states. A new state constant
        // therefore stops compilation here until it is mapped.
        recordingStateManager.setState(
            when (recordingState) {
                SensorEngineRecordingState.ON -> SyncAction.ON
                SensorEngineRecordingState.COLLECT_ONLY -> SyncAction.COLLECT_ONLY
                SensorEngineRecordingState.OFF -> SyncAction.OFF
            }
        )
    }
}
