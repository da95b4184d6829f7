/*
 * Implements SensorEngineRecordingManager on top of another instance of it. The two read-only
 * flows come directly from delegate. Each of the five suspending commands goes through
 * runWithContext together with this manager and scope. The delegate stays internal rather than
 * private, so it can be reached from outside this class within the module.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.EnableHeartbeatLambda
import com.dratetec.mobilesdk.sensorengine.internal.enhancedTripRecordingJob
import com.dratetec.mobilesdk.sensorengine.internal.ForceUploadLambda
import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatPushLambda
import com.dratetec.mobilesdk.sensorengine.internal.RecordingStateUpdater
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineRecordingManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineHeartbeatPushData
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineRecordingState
import kotlinx.coroutines.flow.Flow

/**
 * Read-only flows pass straight through from delegate, while each suspending command is wrapped in
 * a job object and handed to runWithContext.
 */
class DelegatingRecordingManager(
    internal val delegate: SensorEngineRecordingManager,
    private val scope: EngineDispatcherProvider,
) : SensorEngineRecordingManager {

    /**
     * Returns the delegate's flow object itself, so collectors see exactly what the delegate
     * emits.
     */
    override fun getEnhancedTripRecordingState(): Flow<Any?>
        = delegate.enhancedTripRecordingState

    override fun isDriving(): Flow<Any?> {
        return delegate.isDriving()
    }

    /**
     * Each command captures this manager and its argument in a job, which
     * runWithContext runs against scope.
     */
    override suspend fun enableEnhancedTripRecording(enable: Boolean) {
        runWithContext(this, scope) { enhancedTripRecordingJob(enable) }
    }

    override suspend fun enableHeartbeat(enable: Boolean) {
        runWithContext(this, scope) { EnableHeartbeatLambda(this, enable) }
    }

    override suspend fun forceUpload() {
        runWithContext(this, scope) { ForceUploadLambda(this) }
    }

    override suspend fun generateHeartbeatForPush(data: SensorEngineHeartbeatPushData) {
        // Unlike enableHeartbeat and forceUpload, this block builds the job and invokes it at
        // once. The block's value is therefore the call's result, not the job object.
        runWithContext(this, scope) { HeartbeatPushLambda(this, data)() }
    }

    override suspend fun updateRecordingState(state: SensorEngineRecordingState) {
        // Likewise, the updater is built and update() is called inside the block.
        runWithContext(this, scope) { RecordingStateUpdater(this, state).update() }
    }
}
