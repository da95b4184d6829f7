/*
 * Turns hard-brake callbacks into a shared event stream and keeps the last reported alert setting
 * as state, which flow() and alertSettings both expose.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeDetector
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class EngineHardBrakeDetector(val coroutineScope: CoroutineScope) :
  SensorEngineHardBrakeDetector, FlowSource, HardBrakeListener {
  /**
   * This flow has no replay or buffer: an event emitted with no subscriber is lost, and emit waits
   * until each subscriber takes it.
   */
  val hardBrakeEventFlow: MutableSharedFlow<SensorEngineHardBrakeEvent> = MutableSharedFlow()
  val hardBrakeEvents: SharedFlow<SensorEngineHardBrakeEvent> = hardBrakeEventFlow.asSharedFlow()
  /**
   * The value is null until the first report, and repeating an equal value notifies no one again.
   */
  val alertSettingFlow: MutableStateFlow<Boolean?> = MutableStateFlow(null)
  val alertSettings: StateFlow<Boolean?> = alertSettingFlow.asStateFlow()

  override fun flow(): StateFlow<Boolean?> = alertSettings

  override val hardBrakeEvent: Flow<SensorEngineHardBrakeEvent> get() = hardBrakeEvents

  override fun reportHardBrakeAlertSetting(isHardBrakeAlertEnabled: Boolean) {
    alertSettingFlow.value = isHardBrakeAlertEnabled
  }

  override fun onHardBrake(event: SensorEngineHardBrakeEvent) {
    // Launching lets the caller return without waiting on slow subscribers.
    coroutineScope.launch { hardBrakeEventFlow.emit(event) }
  }
}
