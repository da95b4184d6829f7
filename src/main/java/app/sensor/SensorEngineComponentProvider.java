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

/**
 * Factory that builds a SensorEngineController2 from its providers.
 */
public final class SensorEngineComponentProvider implements pb.c_2 {
    /**
     * Field names follow the constructor parameters, not what each provider yields. The casts in
     * get are the guide: sessionProvider yields a ConfigProvider4 and userProvider a
     * FilterEngineBridge.
     */
    public final pb.c_2 sessionProvider;

    public final pb.c_2 userProvider;

    public final ec.a_2 crashManager;

    public final ec.a_2 permissionsManager;

    public final ec.a_2 recordingManager;

    public final ec.a_2 sensorPlayback;

    public final ec.a_2 sensorRecorder;

    /**
     * A pb.d_2 argument is stored in a pb.c_2 field, so only pb.c_2's get is used afterwards.
     */
    public final pb.c_2 filterEngineManager;

    public final ServiceProvider2 sensorFlowManager;

    public final ec.a_2 tickFileUploadManager;

    public final ec.a_2 hardBrakeDetector;

    public final pb.c_2 manualStateManager;

    public final ec.a_2 impactManager;

    public final ec.a_2 diagnosticsSinkRouter;

    public final ec.a_2 suspendStarter;

    public final ec.a_2 lifecycle;

    public final pb.c_2 sdkConfiguration;

    public final EventFactoryProvider eventFactory;

    public final ec.a_2 sensorStateSource;

    public final ec.a_2 suspendAction;

    public final ec.a_2 eventProcessor;

    public final ComponentFactory3 suspendable;

    public final ServiceFactory3 startupTask;

    public final ec.a_2 eventDeleter;

    public final ec.a_2 awaitableFlag;

    public final ec.a_2 coroutineScope;

    public final ec.a_2 suspendAction4;

    public final ec.a_2 dataSource;

    /**
     * Both fields share one declared type, but get casts them differently: suspendAction6 to
     * SuspendAction6 and suspendableTask to SuspendableTask.
     */
    public final LoggedCrashSettingsManager suspendAction6;

    public final LoggedCrashSettingsManager suspendableTask;

    public final ec.a_2 sentToSensorListener;

    /**
     * The parameter order here must match the field order expected by whatever wires this
     * provider. Swapping two arguments of the same declared type still compiles, but a wrong value
     * then fails only at the cast in get.
     */
    public SensorEngineComponentProvider(pb.d_2 sessionProvider, pb.d_2 userProvider, 
            ec.a_2 crashManager, ec.a_2 permissionsManager, 
            ec.a_2 recordingManager,
            ec.a_2 sensorPlayback,
            ec.a_2 sensorRecorder,
            pb.d_2 filterEngineManager,
            ServiceProvider2 sensorFlowManager, 
            ec.a_2 tickFileUploadManager,
            ec.a_2 hardBrakeDetector,
            pb.d_2 manualStateManager,
            ec.a_2 impactManager,
            ec.a_2 diagnosticsSinkRouter,
            ec.a_2 suspendStarter,
            ec.a_2 lifecycle, 
            pb.d_2 sdkConfiguration,
            EventFactoryProvider eventFactory, 
            ec.a_2 sensorStateSource,
            ec.a_2 suspendAction, 
            ec.a_2 eventProcessor, 
            ComponentFactory3 suspendable, 
            ServiceFactory3 startupTask, 
            ec.a_2 eventDeleter, 
            ec.a_2 awaitableFlag, 
            ec.a_2 coroutineScope, 
            ec.a_2 suspendAction4, 
            ec.a_2 dataSource, 
            LoggedCrashSettingsManager suspendAction6, LoggedCrashSettingsManager suspendableTask, ec.a_2 sentToSensorListener) {
        // Assignment only. No provider is queried during construction, so building this object
        // creates none of the dependencies.
        this.sessionProvider = sessionProvider;
        this.userProvider = userProvider;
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
        this.diagnosticsSinkRouter = diagnosticsSinkRouter;
        this.suspendStarter = suspendStarter;
        this.lifecycle = lifecycle;
        this.sdkConfiguration = sdkConfiguration;
        this.eventFactory = eventFactory;
        this.sensorStateSource = sensorStateSource;
        this.suspendAction = suspendAction;
        this.eventProcessor = eventProcessor;
        this.suspendable = suspendable;
        this.startupTask = startupTask;
        this.eventDeleter = eventDeleter;
        this.awaitableFlag = awaitableFlag;
        this.coroutineScope = coroutineScope;
        this.suspendAction4 = suspendAction4;
        this.dataSource = dataSource;
        this.suspendAction6 = suspendAction6;
        this.suspendableTask = suspendableTask;
        this.sentToSensorListener = sentToSensorListener;
    }

    @Override
    public Object get() {
        // Calls get on all 31 providers and builds a new SensorEngineController2 each time. The
        // order must follow the controller's constructor exactly. Each cast fixes one argument's
        // type, for example coroutineScope to kotlinx.coroutines.a0_2 and sentToSensorListener to
        // SentToSensorListener. If any provider yields a different type, a ClassCastException is
        // thrown here, at the first get, rather than when the providers are wired. Reordering or
        // removing a field requires updating this call to match.
        return new SensorEngineController2((ConfigProvider4) this.sessionProvider.get(), (FilterEngineBridge) this.userProvider.get(), (SensorEngineCrashManager) this.crashManager.get(), (SensorEnginePermissionsManager) this.permissionsManager.get(), (SensorEngineRecordingManager) this.recordingManager.get(), (SensorEngineSensorPlayback) this.sensorPlayback.get(), (SensorEngineSensorRecorder) this.sensorRecorder.get(), (SensorEngineFilterEngineManager) this.filterEngineManager.get(), (SensorEngineSensorFlowManager) this.sensorFlowManager.get(), (SensorEngineTickFileUploadManager) this.tickFileUploadManager.get(), (SensorEngineHardBrakeDetector) this.hardBrakeDetector.get(), (SensorEngineManualStateManager) this.manualStateManager.get(), (SensorEngineImpactManager) this.impactManager.get(), (DiagnosticsSinkRouter) this.diagnosticsSinkRouter.get(), (SuspendStarter) this.suspendStarter.get(), (Lifecycle) this.lifecycle.get(), (SensorEngineSdkConfiguration) this.sdkConfiguration.get(), (EventFactory) this.eventFactory.get(), (SensorStateSource) this.sensorStateSource.get(), (SuspendAction) this.suspendAction.get(), (EventProcessor) this.eventProcessor.get(), (Suspendable) this.suspendable.get(), (StartupTask) this.startupTask.get(), (EventDeleter) this.eventDeleter.get(), (AwaitableFlag) this.awaitableFlag.get(), (kotlinx.coroutines.a0_2) this.coroutineScope.get(), (SuspendAction4) this.suspendAction4.get(), (DataSource) this.dataSource.get(), (SuspendAction6) this.suspendAction6.get(), (SuspendableTask) this.suspendableTask.get(), (SentToSensorListener) this.sentToSensorListener.get());
    }
}
