/*
 * Keeps the latest manually requested state in a state flow that starts as NOT_DRIVING, so readers
 * of getFlow always see the newest request.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate.ManualState
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate.SensorEngineManualStateManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Stores the manually requested driving state.
 */
class ManualStateHolder : SensorEngineManualStateManager, ManualStateFlowSource {

  /**
   * Read-only view; a request equal to the current state emits nothing new.
   */
  override fun getFlow(): Flow<ManualState> =
    _manualFlow.asStateFlow()

  override fun requestState(state: ManualState) {
    _manualFlow.value = state
  }

  private val _manualFlow = MutableStateFlow(ManualState.NOT_DRIVING)
}
