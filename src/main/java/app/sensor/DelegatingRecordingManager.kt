package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.EnableHeartbeatLambda
import com.dratetec.mobilesdk.sensorengine.internal.EnhancedTripRecordingJob
import com.dratetec.mobilesdk.sensorengine.internal.ForceUploadLambda
import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatPushLambda
import com.dratetec.mobilesdk.sensorengine.internal.RecordingStateUpdater
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineRecordingManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineHeartbeatPushData
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineRecordingState
import kotlinx.coroutines.flow.Flow

/**
 * Read-only flows pass straight through from delegate, while each suspending command is wrapped in
 * a job object and handed to DispatchUtils.
 */
class DelegatingRecordingManager(
    internal val delegate: SensorEngineRecordingManager,
    private val scope: DispatcherProvider2,
) : SensorEngineRecordingManager {

    /**
     * Returned from delegate unchanged, with no re-dispatch or extra buffering.
     */
    override val enhancedTripRecordingState: Flow<Any?>
        get() = delegate.enhancedTripRecordingState

    override fun isDriving(): Flow<Any?> {
        return delegate.isDriving()
    }

    /**
     * Each command captures this manager and its argument in a job, which
     * DispatchUtils.runWithContext runs against scope.
     */
    override suspend fun enableEnhancedTripRecording(enable: Boolean) {
        DispatchUtils.runWithContext(this, scope, EnhancedTripRecordingJob(this, enable))
    }

    override suspend fun enableHeartbeat(enable: Boolean) {
        DispatchUtils.runWithContext(this, scope, EnableHeartbeatLambda(this, enable))
    }

    override suspend fun forceUpload() {
        DispatchUtils.runWithContext(this, scope, ForceUploadLambda(this))
    }

    override suspend fun generateHeartbeatForPush(data: SensorEngineHeartbeatPushData) {
        DispatchUtils.runWithContext(this, scope, HeartbeatPushLambda(this, data))
    }

    override suspend fun updateRecordingState(state: SensorEngineRecordingState) {
        DispatchUtils.runWithContext(this, scope, RecordingStateUpdater(this, state))
    }
}
