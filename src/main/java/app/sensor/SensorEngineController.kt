/*
 * Holds the sensor engine's collaborators, exposes the public managers through the controller
 * interface, and switches sensor collection on and off. start runs SensorCollectionLauncher inside
 * a coroutineScope, so it suspends until that block and everything it launches finish.
 * enableSensorEngine reads the profile and the first effective SDK configuration, then, under a
 * mutex, either launches one collection job in the injected scope and stops the off-mode
 * schedulers, or restarts those schedulers and cancels the job. engineJob is the only state shared
 * between calls.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.CollectorLauncher
import com.dratetec.mobilesdk.sensorengine.internal.Xp
import com.dratetec.mobilesdk.sensorengine.internal.SensorCollectionLauncher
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

/**
 * Sensor engine controller. Exposes the sensor engine managers and switches sensor collection on and off.
 *
 * @see SensorEngineControllerInterface
 */
public class SensorEngineController(
    private val currentConfigProvider: ConfigProvider2,
    private val filterEngineInterface: FilterEngineBridge,
    private val recordingStateManager: RecordingStateManager,
    private val timeSource: SuspendAction3,
    private val wakeupGeofencePlanter: Collector,
    private val geofenceHelper: ShutdownAction,
    private val statusTracker: SuspendableAction,
    public override val crashManager: SensorEngineCrashManager,
    public override val permissionsManager: SensorEnginePermissionsManager,
    public override val recordingManager: SensorEngineRecordingManager,
    public override val sensorPlayback: SensorEngineSensorPlayback,
    public override val sensorRecorder: SensorEngineSensorRecorder,
    public override val filterEngineManager: SensorEngineFilterEngineManager,
    public override val sensorFlowManager: SensorEngineSensorFlowManager,
    public override val tickFileUploadManager: SensorEngineTickFileUploadManager,
    public override val hardBrakeDetector: SensorEngineHardBrakeDetector,
    public override val manualStateManager: SensorEngineManualStateManager,
    public override val impactManager: SensorEngineImpactManager,
    public override val externalDiagnosticsSink: ExternalDiagnosticsSinkImpl,
    private val dailyHeartbeatScheduler: Controller,
    private val shutdownActions: ShutdownActions,
    private val uploaderScheduler: LifecycleActions,
    private val heartbeatUploadScheduler: SuspendLifecycle,
    private val tickUploadScheduler: PeriodicTaskRunner,
    private val wakeLockController: CoroutineTask,
    private val collectOnlyDataHandler: ResetAction,
    private val sensorRecorderRunner: SensorRecorderTask,
    internal val sensorPlaybackRunner: SensorPlaybackRunner,
    internal val pipelineAssembly: PipelineAssembly,
    private val modelLoader: DataCollector,
    private val stateDataInserter: FlushAction,
    private val heartbeatCoordinator: HeartbeatToggle,
    private val drivingStateController: SuspendTask2,
    private val scope: CoroutineScope,
    private val logoutDataReset: LogoutDataReset2,
    private val tickPurgeScheduler: TickPurgeScheduler,
    private val sdkConfiguration: SensorEngineSdkConfiguration,
    private val wakeupSettings: StatusReporter,
    private val sensorSettings: SuspendTask4,
    private val hardwareSettings: WakeLock,
    internal val collectorSetReporter: CollectorSetReporter,
    private val modelDownloadScheduler: ModelDownloadControl,
    internal val debugStateReporter: AsyncStarter,
    private val metricCollection: DelayedAction,
    private val impactReporter: SessionInitResult,
    private val drivingState: DrivingState2,
    private val eventLogger: SuspendDoneAction,
    private val dataStore: RecordStore,
    private val sessionTracker: TripStateSource,
    private val uploadTracker: Logger2,
    internal val sensorFlowDataSink: SensorFlowDataSink,
    private val noLoManager: StateSource,
) : SensorEngineControllerInterface {

    // The running collection job; null means collection is off. It changes only while mutex is
    // held, which keeps at most one job alive.
    private var engineJob: Job? = null

    // Serializes enable and disable calls so the check of engineJob and its assignment cannot
    // interleave.
    private val mutex: Mutex = Mutex()

    override suspend fun start() {
        // coroutineScope returns only after the launcher and all its child coroutines complete,
        // and rethrows their failure.
        coroutineScope(SensorCollectionLauncher(this, null))
    }

    public override suspend fun enableSensorEngine(enabled: Boolean) {
        // Profile, snapshot and runtime config are computed before the lock is taken, so waiting
        // here does not hold the mutex; they are computed on disable too, though only enabling
        // uses them.
        val config = currentConfigProvider.getProfile()
        // first suspends until the configuration flow emits, takes that one value and stops
        // collecting.
        val snapshot = sdkConfiguration.effectiveConfig.first()
        val runtimeConfig = wakeupSettings.createRuntimeConfig(config, snapshot, false)
        mutex.withLock {
            SharedLogger.delegate.i(
                javaClass.simpleName,
                "enableSensorEngine called",
                mapOf("value" to enabled.toString()),
                null,
            )
            // Enabling while a job exists only logs, so repeated true calls never launch a second
            // job.
            if (enabled) {
                if (engineJob == null) {
                    // The filter engine is bound only for the unified pipeline; other pipeline
                    // configs skip this step.
                    if (config.pipelineConfig == Xp.UNIFIED) {
                        RecordingBinder.bind(filterEngineInterface, runtimeConfig)
                    }
                    externalDiagnosticsSink.write(config.externalDiagnosticTarget)
                    // The job runs in the injected scope, not the caller's, so it outlives this
                    // call until cancelled below or with the scope.
                    engineJob = scope.launch(block = CollectorLauncher(config, this, null))
                    // While collection runs, the daily heartbeat is deactivated and tick purging
                    // is stopped; disabling reverses both.
                    dailyHeartbeatScheduler.deactivate()
                    tickPurgeScheduler.stop()
                }
            } else {
                // Disabling runs even when no job exists: the schedulers are reset every time, and
                // the null job is simply skipped.
                tickPurgeScheduler.start()
                dailyHeartbeatScheduler.activate()
                uploaderScheduler.stop()
                heartbeatUploadScheduler.stop()
                tickUploadScheduler.runSecond()
                // cancelAndJoin waits for the job to finish while the mutex is still held, so the
                // next enable cannot launch a new job until the old one has stopped.
                engineJob?.cancelAndJoin()
                // Cleared so the next enable call launches a fresh job.
                engineJob = null
            }
        }
    }
}
