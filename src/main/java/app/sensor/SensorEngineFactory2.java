/*
 * Assembles a SensorEngineController from fifty-two injected dependencies. The constructor only
 * stores each provider; every get() call resolves all of them in field order, casts each result to
 * the type the controller expects and passes them by position to a new controller. The providers
 * come in several wrapper types, and one wrapper type can yield different interfaces depending on
 * its binding. So the cast, not the field type, states what each dependency really is. Nothing but
 * the stored providers is shared between calls.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeDetector;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineCrashManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineFilterEngineManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEnginePermissionsManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineRecordingManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineSensorFlowManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineTickFileUploadManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate.SensorEngineManualStateManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlayback;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorder;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration;

public final class SensorEngineFactory2 implements pb.c_2 {
    /**
     * The constructor takes pb.d_2 arguments for five pb.c_2 fields: configProvider,
     * filterEngineInterface, filterEngineManager, manualStateManager and sdkConfiguration. Each
     * argument is stored under the field's type, which compiles only because pb.d_2 is assignable
     * to pb.c_2.
     */
    public final pb.c_2 configProvider;
    public final pb.c_2 filterEngineInterface;
    public final ec.a_2 recordingStateManager;
    /**
     * timeSource and sensorSettings share the SuspendAction3Provider type, but get() casts them to
     * SuspendAction3 and SuspendTask4. Swapping their bindings would therefore fail only at
     * runtime.
     */
    public final SuspendAction3Provider timeSource;
    public final ec.a_2 wakeupGeofencePlanter;
    /**
     * These field names do not describe what get() turns them into: geofenceHelper resolves to a
     * ShutdownAction and statusTracker to a SuspendableAction.
     */
    public final DependencyFactory geofenceHelper;
    public final ComponentFactory statusTracker;
    /**
     * crashManager starts the run of dependencies resolved to the imported SensorEngine* types.
     * Counting sdkConfiguration further down, twelve of the fifty-two dependencies are such types,
     * and each is used once.
     */
    public final ec.a_2 crashManager;
    public final ec.a_2 permissionsManager;
    public final ec.a_2 recordingManager;
    public final ec.a_2 sensorPlayback;
    public final ec.a_2 sensorRecorder;
    public final pb.c_2 filterEngineManager;
    /**
     * WrapperProvider also uses ServiceProvider2, there for a RecordedLocationMapper4, so what it
     * yields depends on the binding; here it must yield a SensorEngineSensorFlowManager.
     */
    public final ServiceProvider2 sensorFlowManager;
    public final ec.a_2 tickFileUploadManager;
    public final ec.a_2 hardBrakeDetector;
    public final pb.c_2 manualStateManager;
    public final ec.a_2 impactManager;
    public final ec.a_2 externalDiagnosticsSink;
    public final ec.a_2 dailyHeartbeatScheduler;
    public final ec.a_2 shutdownActions;
    public final ec.a_2 uploaderScheduler;
    public final ec.a_2 heartbeatUploadScheduler;
    public final ec.a_2 tickUploadScheduler;
    public final ec.a_2 wakeLockController;
    public final ec.a_2 collectOnlyDataHandler;
    /**
     * The runners are separate from sensorRecorder and sensorPlayback above. The runners resolve
     * to SensorRecorderTask and SensorPlaybackRunner, the others to the imported
     * SensorEngineSensorRecorder and SensorEngineSensorPlayback.
     */
    public final ec.a_2 sensorRecorderRunner;
    public final ec.a_2 sensorPlaybackRunner;
    public final ec.a_2 pipelineAssembly;
    /**
     * The only field of type ComponentFactory3, and its value reaches the controller as a plain
     * Suspendable.
     */
    public final ComponentFactory3 modelLoader;
    public final ec.a_2 stateDataInserter;
    public final ec.a_2 heartbeatCoordinator;
    public final ec.a_2 drivingStateController;
    public final ec.a_2 scope;
    public final ec.a_2 logoutDataReset;
    public final ec.a_2 tickPurgeScheduler;
    public final pb.c_2 sdkConfiguration;
    /**
     * wakeupSettings resolves to an EventFactory and hardwareSettings, below, to a StartupTask; as
     * elsewhere, the casts say more than the names.
     */
    public final EventFactoryProvider wakeupSettings;
    public final SuspendAction3Provider sensorSettings;
    public final ServiceFactory3 hardwareSettings;
    public final ec.a_2 collectorSetReporter;
    public final ec.a_2 modelDownloadScheduler;
    public final ec.a_2 debugStateReporter;
    public final ec.a_2 delayedAction;
    public final ec.a_2 impactReporter;
    public final ec.a_2 drivingState;
    /**
     * eventLogger resolves to a SuspendDoneAction rather than to the EventLogger interface, and
     * dataStore resolves to a RecordStore.
     */
    public final ServiceProviderFactory eventLogger;
    public final ec.a_2 dataStore;
    public final VariantSource sessionTracker;
    public final VariantSource uploadTracker;
    public final ec.a_2 sensorFlowDataSink;
    public final ec.a_2 noLoManager;

    /**
     * Stores every argument unchanged and resolves nothing, so building the factory triggers no
     * dependency. A null argument is kept and only surfaces as a NullPointerException when get()
     * reaches that field.
     */
    public SensorEngineFactory2(pb.d_2 configProvider,
                                pb.d_2 filterEngineInterface,
                                ec.a_2 recordingStateManager,
                                SuspendAction3Provider timeSource,
                                ec.a_2 wakeupGeofencePlanter,
                                DependencyFactory geofenceHelper,
                                ComponentFactory statusTracker,
                                ec.a_2 crashManager,
                                ec.a_2 permissionsManager,
                                ec.a_2 recordingManager,
                                ec.a_2 sensorPlayback,
                                ec.a_2 sensorRecorder,
                                pb.d_2 filterEngineManager,
                                ServiceProvider2 sensorFlowManager,
                                ec.a_2 tickFileUploadManager,
                                ec.a_2 hardBrakeDetector,
                                pb.d_2 manualStateManager,
                                ec.a_2 impactManager,
                                ec.a_2 externalDiagnosticsSink,
                                ec.a_2 dailyHeartbeatScheduler,
                                ec.a_2 shutdownActions,
                                ec.a_2 uploaderScheduler,
                                ec.a_2 heartbeatUploadScheduler,
                                ec.a_2 tickUploadScheduler,
                                ec.a_2 wakeLockController,
                                ec.a_2 collectOnlyDataHandler,
                                ec.a_2 sensorRecorderRunner,
                                ec.a_2 sensorPlaybackRunner,
                                ec.a_2 pipelineAssembly,
                                ComponentFactory3 modelLoader,
                                ec.a_2 stateDataInserter,
                                ec.a_2 heartbeatCoordinator,
                                ec.a_2 drivingStateController,
                                ec.a_2 scope,
                                ec.a_2 logoutDataReset,
                                ec.a_2 tickPurgeScheduler,
                                pb.d_2 sdkConfiguration,
                                EventFactoryProvider wakeupSettings,
                                SuspendAction3Provider sensorSettings,
                                ServiceFactory3 hardwareSettings,
                                ec.a_2 collectorSetReporter,
                                ec.a_2 modelDownloadScheduler,
                                ec.a_2 debugStateReporter,
                                ec.a_2 delayedAction,
                                ec.a_2 impactReporter,
                                ec.a_2 drivingState,
                                ServiceProviderFactory eventLogger,
                                ec.a_2 dataStore,
                                VariantSource sessionTracker,
                                VariantSource uploadTracker,
                                ec.a_2 sensorFlowDataSink,
                                ec.a_2 noLoManager) {
        this.configProvider = configProvider;
        this.filterEngineInterface = filterEngineInterface;
        this.recordingStateManager = recordingStateManager;
        this.timeSource = timeSource;
        this.wakeupGeofencePlanter = wakeupGeofencePlanter;
        this.geofenceHelper = geofenceHelper;
        this.statusTracker = statusTracker;
        this.crashManager = crashManager;
        this.permissionsManager = permissionsManager;
        this.recordingManager = recordingManager;
        this.sensorPlayback = sensorPlayback;
        this.sensorRecorder = sensorRecorder;
        this.filterEngineManager = filterEngineManager;
        this.sensorFlowManager = sensorFlowManager;
        this.tickFileUploadManager = tickFileUploadManager;
        this.hardBrakeDetector = hardBrakeDetector;
        this.manualStateManager = manualStateManager;
        this.impactManager = impactManager;
        this.externalDiagnosticsSink = externalDiagnosticsSink;
        this.dailyHeartbeatScheduler = dailyHeartbeatScheduler;
        this.shutdownActions = shutdownActions;
        this.uploaderScheduler = uploaderScheduler;
        this.heartbeatUploadScheduler = heartbeatUploadScheduler;
        this.tickUploadScheduler = tickUploadScheduler;
        this.wakeLockController = wakeLockController;
        this.collectOnlyDataHandler = collectOnlyDataHandler;
        this.sensorRecorderRunner = sensorRecorderRunner;
        this.sensorPlaybackRunner = sensorPlaybackRunner;
        this.pipelineAssembly = pipelineAssembly;
        this.modelLoader = modelLoader;
        this.stateDataInserter = stateDataInserter;
        this.heartbeatCoordinator = heartbeatCoordinator;
        this.drivingStateController = drivingStateController;
        this.scope = scope;
        this.logoutDataReset = logoutDataReset;
        this.tickPurgeScheduler = tickPurgeScheduler;
        this.sdkConfiguration = sdkConfiguration;
        this.wakeupSettings = wakeupSettings;
        this.sensorSettings = sensorSettings;
        this.hardwareSettings = hardwareSettings;
        this.collectorSetReporter = collectorSetReporter;
        this.modelDownloadScheduler = modelDownloadScheduler;
        this.debugStateReporter = debugStateReporter;
        this.delayedAction = delayedAction;
        this.impactReporter = impactReporter;
        this.drivingState = drivingState;
        this.eventLogger = eventLogger;
        this.dataStore = dataStore;
        this.sessionTracker = sessionTracker;
        this.uploadTracker = uploadTracker;
        this.sensorFlowDataSink = sensorFlowDataSink;
        this.noLoManager = noLoManager;
    }

    /**
     * Each call resolves every provider anew, in the fixed order of the statements below, and
     * builds a new controller. Whether the resolved objects are shared between calls depends on
     * each provider's own scoping.
     */
    @Override
    public final Object get() {
        // Each cast throws ClassCastException if its provider yields another type. Resolution is
        // sequential, so the providers above the failing line have already run and any side
        // effects they had remain, while no controller is made.
        RecordingConfigurationProvider configProvider = (RecordingConfigurationProvider) this.configProvider.get();
        FilterEngineBridge filterEngineInterface = (FilterEngineBridge) this.filterEngineInterface.get();
        RecordingStateManager recordingStateManager = (RecordingStateManager) this.recordingStateManager.get();
        SuspendAction3 timeSource = (SuspendAction3) this.timeSource.get();
        Collector wakeupGeofencePlanter = (Collector) this.wakeupGeofencePlanter.get();
        ShutdownAction geofenceHelper = (ShutdownAction) this.geofenceHelper.get();
        SuspendableAction statusTracker = (SuspendableAction) this.statusTracker.get();
        SensorEngineCrashManager crashManager = (SensorEngineCrashManager) this.crashManager.get();
        SensorEnginePermissionsManager permissionsManager = (SensorEnginePermissionsManager) this.permissionsManager.get();
        SensorEngineRecordingManager recordingManager = (SensorEngineRecordingManager) this.recordingManager.get();
        SensorEngineSensorPlayback sensorPlayback = (SensorEngineSensorPlayback) this.sensorPlayback.get();
        SensorEngineSensorRecorder sensorRecorder = (SensorEngineSensorRecorder) this.sensorRecorder.get();
        SensorEngineFilterEngineManager filterEngineManager = (SensorEngineFilterEngineManager) this.filterEngineManager.get();
        SensorEngineSensorFlowManager sensorFlowManager = (SensorEngineSensorFlowManager) this.sensorFlowManager.get();
        SensorEngineTickFileUploadManager tickFileUploadManager = (SensorEngineTickFileUploadManager) this.tickFileUploadManager.get();
        SensorEngineHardBrakeDetector hardBrakeDetector = (SensorEngineHardBrakeDetector) this.hardBrakeDetector.get();
        SensorEngineManualStateManager manualStateManager = (SensorEngineManualStateManager) this.manualStateManager.get();
        SensorEngineImpactManager impactManager = (SensorEngineImpactManager) this.impactManager.get();
        DiagnosticsSinkRouter externalDiagnosticsSink = (DiagnosticsSinkRouter) this.externalDiagnosticsSink.get();
        // dailyHeartbeatScheduler resolves to a Controller. The controller receives the other
        // schedulers under other interfaces: uploaderScheduler as LifecycleActions,
        // heartbeatUploadScheduler as SuspendLifecycle, tickUploadScheduler as PeriodicTaskRunner
        // and tickPurgeScheduler as Lifecycle.
        Controller dailyHeartbeatScheduler = (Controller) this.dailyHeartbeatScheduler.get();
        SuspendAction shutdownActions = (SuspendAction) this.shutdownActions.get();
        LifecycleActions uploaderScheduler = (LifecycleActions) this.uploaderScheduler.get();
        SuspendLifecycle heartbeatUploadScheduler = (SuspendLifecycle) this.heartbeatUploadScheduler.get();
        PeriodicTaskRunner tickUploadScheduler = (PeriodicTaskRunner) this.tickUploadScheduler.get();
        // wakeLockController is taken as a CoroutineTask, and this cast is the only place that
        // type requirement is stated.
        CoroutineTask wakeLockController = (CoroutineTask) this.wakeLockController.get();
        ResetAction collectOnlyDataHandler = (ResetAction) this.collectOnlyDataHandler.get();
        SensorRecorderTask sensorRecorderRunner = (SensorRecorderTask) this.sensorRecorderRunner.get();
        SensorPlaybackRunner sensorPlaybackRunner = (SensorPlaybackRunner) this.sensorPlaybackRunner.get();
        // pipelineAssembly resolves to an EventProcessor, and stateDataInserter, two lines down,
        // to a FlushAction.
        EventProcessor pipelineAssembly = (EventProcessor) this.pipelineAssembly.get();
        Suspendable modelLoader = (Suspendable) this.modelLoader.get();
        FlushAction stateDataInserter = (FlushAction) this.stateDataInserter.get();
        HeartbeatToggle heartbeatCoordinator = (HeartbeatToggle) this.heartbeatCoordinator.get();
        // drivingStateController is a SuspendTask2, while drivingState further down is a
        // DataSource; they are distinct dependencies despite the shared prefix.
        SuspendTask2 drivingStateController = (SuspendTask2) this.drivingStateController.get();
        kotlinx.coroutines.a0_2 scope = (kotlinx.coroutines.a0_2) this.scope.get();
        SuspendStarter logoutDataReset = (SuspendStarter) this.logoutDataReset.get();
        Lifecycle tickPurgeScheduler = (Lifecycle) this.tickPurgeScheduler.get();
        SensorEngineSdkConfiguration sdkConfiguration = (SensorEngineSdkConfiguration) this.sdkConfiguration.get();
        EventFactory wakeupSettings = (EventFactory) this.wakeupSettings.get();
        SuspendTask4 sensorSettings = (SuspendTask4) this.sensorSettings.get();
        StartupTask hardwareSettings = (StartupTask) this.hardwareSettings.get();
        EventDeleter collectorSetReporter = (EventDeleter) this.collectorSetReporter.get();
        // modelDownloadScheduler resolves to an AwaitableFlag and debugStateReporter to an
        // AsyncStarter, so the controller sees neither as a scheduler or reporter type.
        AwaitableFlag modelDownloadScheduler = (AwaitableFlag) this.modelDownloadScheduler.get();
        AsyncStarter debugStateReporter = (AsyncStarter) this.debugStateReporter.get();
        DelayedAction delayedAction = (DelayedAction) this.delayedAction.get();
        SuspendAction2 impactReporter = (SuspendAction2) this.impactReporter.get();
        DataSource drivingState = (DataSource) this.drivingState.get();
        SuspendDoneAction eventLogger = (SuspendDoneAction) this.eventLogger.get();
        // dataStore must resolve to a RecordStore, the type ManagerFactory.createRecordStore
        // builds from a CrashSettingsService.
        RecordStore dataStore = (RecordStore) this.dataStore.get();
        // sessionTracker and uploadTracker share the VariantSource provider type, yet must resolve
        // to TripStateSource and SuspendableTask respectively.
        TripStateSource sessionTracker = (TripStateSource) this.sessionTracker.get();
        SuspendableTask uploadTracker = (SuspendableTask) this.uploadTracker.get();
        // sensorFlowDataSink resolves to a SentToSensorListener, separate from sensorFlowManager,
        // which resolves to the imported flow manager type.
        SentToSensorListener sensorFlowDataSink = (SentToSensorListener) this.sensorFlowDataSink.get();
        // noLoManager resolves to a StateSource, the type ManagerFactory.createStateSource builds
        // from a NoLoStateHolder.
        StateSource noLoManager = (StateSource) this.noLoManager.get();
        // Arguments go in field order and are matched by position. Any change to the field list
        // must be mirrored here and in SensorEngineController's parameter list.
        return new SensorEngineController(
                configProvider, filterEngineInterface, recordingStateManager, timeSource, wakeupGeofencePlanter, geofenceHelper,
                statusTracker, crashManager, permissionsManager, recordingManager, sensorPlayback, sensorRecorder,
                filterEngineManager, sensorFlowManager, tickFileUploadManager, hardBrakeDetector, manualStateManager,
                impactManager, externalDiagnosticsSink, dailyHeartbeatScheduler, shutdownActions, uploaderScheduler,
                heartbeatUploadScheduler, tickUploadScheduler, wakeLockController, collectOnlyDataHandler, sensorRecorderRunner,
                sensorPlaybackRunner, pipelineAssembly, modelLoader, stateDataInserter, heartbeatCoordinator,
                drivingStateController, scope, logoutDataReset, tickPurgeScheduler, sdkConfiguration, wakeupSettings,
                sensorSettings, hardwareSettings, collectorSetReporter, modelDownloadScheduler, debugStateReporter,
                delayedAction, impactReporter, drivingState, eventLogger, dataStore, sessionTracker, uploadTracker,
                sensorFlowDataSink, noLoManager);
    }
}
