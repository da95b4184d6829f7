package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.SyncAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The engine's recording state as the public API sets it (RecordingManagerImpl.updateRecordingState):
 * ON until it is set, and again after a reset.
 */
internal class RecordingStateStore : RecordingStateManager {
    private val state = MutableStateFlow(SyncAction.ON)

    override fun getState(): SyncAction = state.value

    override suspend fun setState(state: SyncAction) {
        this.state.value = state
    }

    override suspend fun reset() {
        state.value = SyncAction.ON
    }

    override fun getStateFlow(): Flow<SyncAction> = state

    override fun isActive(): Boolean = state.value != SyncAction.OFF
}
