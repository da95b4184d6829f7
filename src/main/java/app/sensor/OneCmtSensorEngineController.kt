/*
 * Turns the sensor engine on and off and exposes a set of managers through ManagerRegistry.
 * enableSensorEngine reads the current profile and the effective SDK configuration and builds an
 * engine configuration from them. Under a mutex, it then applies that configuration to the filter
 * engine bridge and writes a Tick to the diagnostics sink. Enabling launches one session job on
 * the injected scope, only when none is held, and stops the tick purge scheduler. Disabling starts
 * the scheduler, then cancels the job, waits for it and clears it.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.SessionLauncher
import com.dratetec.mobilesdk.sensorengine.internal.SinkMode
import com.dratetec.mobilesdk.sensorengine.internal.UploadScopeCoroutine
import app.sensor.EngineUtils.applyConfig
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeDetector
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineCrashManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineFilterEngineManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEnginePermissionsManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineRecordingManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineSensorFlowManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineTickFileUploadManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate.SensorEngineManualStateManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlayback
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorder
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class OneCmtSensorEngineController(
  private val currentConfigProvider: RecordingConfigurationProvider,
  private val filterEngineInterface: FilterEngineBridge,
  override val crashManager: SensorEngineCrashManager,
  override val permissionsManager: SensorEnginePermissionsManager,
  override val recordingManager: SensorEngineRecordingManager,
  override val sensorPlayback: SensorEngineSensorPlayback,
  override val sensorRecorder: SensorEngineSensorRecorder,
  override val filterEngineManager: SensorEngineFilterEngineManager,
  override val sensorFlowManager: SensorEngineSensorFlowManager,
  override val tickFileUploadManager: SensorEngineTickFileUploadManager,
  override val hardBrakeDetector: SensorEngineHardBrakeDetector,
  override val manualStateManager: SensorEngineManualStateManager,
  override val impactManager: SensorEngineImpactManager,
  override val externalDiagnosticsSink: ExternalDiagnosticsSink,
  internal val logoutDataReset: SuspendStarter,
  private val tickPurgeScheduler: Lifecycle,
  private val sdkConfiguration: SensorEngineSdkConfiguration,
  private val statusReporter: EventFactory,
  private val internalRecordingManager: SensorStateSource,
  internal val shutdownActions: SuspendAction,
  internal val pipelineAssembly: EventProcessor,
  internal val dataCollector: Suspendable,
  internal val wakeLock: StartupTask,
  internal val collectorSetReporter: EventDeleter,
  internal val modelDownloadScheduler: AwaitableFlag,
  private val scope: CoroutineScope,
  internal val sensorPlaybackRunner: SensorPlaybackRunner,
  internal val drivingState: DataSource,
  internal val tripStateSource: TripStateSource,
  internal val logger: SuspendableTask,
  internal val sensorFlowDataSink: SentToSensorListener,
) : ManagerRegistry {

  // Makes each enableSensorEngine body run as one step, so the check, launch and clearing of job
  // cannot interleave between calls.
  private val startStopMutex = Mutex()
  // Session job started by enableSensorEngine(true). It is null when no session is running and
  // after a disable.
  private var job: Job? = null

  override suspend fun start() {
    coroutineScope(UploadScopeCoroutine(this))
  }

  override suspend fun enableSensorEngine(enabled: Boolean) {
    // The profile, config and event are gathered before the lock is taken, so the suspending
    // first() on the config flow does not hold the mutex.
    val profile: RecordingConfiguration = currentConfigProvider.getProfile()
    val config = sdkConfiguration.getEffectiveConfig().first()
    val engineConfig = statusReporter.createEvent(profile, config, false)

    startStopMutex.withLock {
      SharedLogger.i(
        javaClass.simpleName,
        "enableSensorEngine called",
        mapOf("value" to enabled.toString()),
        null,
      )
      // The configuration is applied on every call, whether enabling or disabling, and even when a
      // job is already running.
      applyConfig(filterEngineInterface, engineConfig)
      externalDiagnosticsSink.write(SinkMode.Tick)

      if (enabled) {
        // A second enable while a job exists skips the launch but still stops the purge scheduler
        // below.
        if (job == null) {
          // When profile.isAaos is true the state starts as Idle, otherwise as Cycling. The state
          // is set before the session is launched.
          val detectionMode = if (profile.isAaos) {
            DetectionMode.Idle
          } else {
            DetectionMode.Cycling
          }

          internalRecordingManager.setState(detectionMode)
          job = scope.launch(block = SessionLauncher(this, profile))
        }
        tickPurgeScheduler.stop()
      } else {
        tickPurgeScheduler.start()

        // cancelAndJoin waits for the session to end, so the mutex stays held until it finishes. A
        // null job makes this a no-op.
        job?.cancelAndJoin()
        job = null
      }
    }
  }
}
