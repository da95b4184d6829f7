/*
 * Implements ManagerRegistry by exposing the injected managers as properties. Its lifecycle calls
 * start and enableSensorEngine are not handled here. Each one is passed to the registry found
 * through resolveSensorEngine.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeDetector
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate.SensorEngineManualStateManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlayback
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorder

class SensorEngineFacade(
  override val crashManager: CrashDetectionManager,
  override val permissionsManager: LazyPermissionsManager,
  override val recordingManager: RecordingManagerDelegate,
  override val sensorPlayback: SensorEngineSensorPlayback,
  override val sensorRecorder: SensorEngineSensorRecorder,
  override val filterEngineManager: FilterEngineManagerImpl,
  override val sensorFlowManager: SensorFlowManagerProvider,
  override val tickFileUploadManager: DelegatingTickFileUploadManager,
  override val hardBrakeDetector: SensorEngineHardBrakeDetector,
  override val manualStateManager: SensorEngineManualStateManager,
  override val impactManager: ImpactManagerImpl,
  override val externalDiagnosticsSink: ExternalDiagnosticsSinkAdapter,
  private val startupTasks: SensorEngineInitializer,
) : ManagerRegistry {

  /**
   * The facade's own fields are not used here; start goes to whichever registry the snapshot
   * provides.
   */
  override suspend fun start() {
    resolveSensorEngine().start()
  }

  /**
   * getSnapshot is called again on every use, so each call works with the managers in the current
   * snapshot rather than a cached copy.
   */
  suspend fun resolveSensorEngine(): ManagerRegistry =
    startupTasks.getSnapshot().managers

  override suspend fun enableSensorEngine(engineEnabled: Boolean) {
    resolveSensorEngine().enableSensorEngine(engineEnabled)
  }
}
