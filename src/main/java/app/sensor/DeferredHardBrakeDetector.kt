/*
 * Queues hard-brake alert setting reports as suspend actions on a buffered channel, and drains
 * them while call runs. Reports made before call starts wait in the buffer, and reporting never
 * blocks the caller. hardBrakeEvent is a separate cold flow of detected events.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.hardBrakeEventJob
import com.dratetec.mobilesdk.sensorengine.internal.ReportHardBrakeSettingLambda
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeDetector
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Manages hard-brake resources.
 */
class DeferredHardBrakeDetector(
  private val initializer: SensorEngineStarter,
) : SensorEngineHardBrakeDetector, SuspendCallback {

  /**
   * Reads the detector from the starter's snapshot, suspending for as long as getSnapshot does.
   */
  internal suspend fun resolveHardBrakeDetector(): SensorEngineHardBrakeDetector =
    initializer.getSnapshot().managers.hardBrakeDetector

  override fun reportHardBrakeAlertSetting(showAlert: Boolean) {
    // trySend does not suspend; the action runs later, when call collects it.
    hardBrakeChannel.trySend(suspend { ReportHardBrakeSettingLambda(this, showAlert) })
  }

  override suspend fun call() {
    // Runs until the channel closes or the coroutine is cancelled, passing each queued action to
    // the shared collector.
    hardBrakeChannel.receiveAsFlow().collect(StateLogCollector.TIMEOUT_COLLECTOR)
  }

  private val hardBrakeChannel = Channel<Any>(Channel.BUFFERED)
  /**
   * Cold flow: hardBrakeEventJob is called anew for each collector.
   */
  override val hardBrakeEvent: Flow<SensorEngineHardBrakeEvent> =
    flow { emitAll(hardBrakeEventJob()) }
}
