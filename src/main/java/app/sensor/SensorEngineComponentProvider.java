/*
 * Wires the sensor engine controller from 31 injected sources. The constructor only stores them;
 * each get call asks every source for a value, casts it and passes it positionally to a new
 * OneCmtSensorEngineController. Five sources arrive as dagger.internal.InstanceFactory and are
 * held as dagger.internal.Factory, while the remaining 26 are javax.inject.Provider. Because every
 * get consults every source again, whether two controllers share collaborators depends on each
 * source, not on this class.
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

/**
 * Factory that builds a OneCmtSensorEngineController from its providers.
 */
public final class SensorEngineComponentProvider implements dagger.internal.Factory {
    /**
     * Field names follow the constructor parameters, not what each provider yields. The casts in
     * get are the guide: sessionProvider yields a RecordingConfigurationProvider and userProvider a
     * FilterEngineBridge.
     */
    public final dagger.internal.Factory sessionProvider;

    public final dagger.internal.Factory userProvider;

    /**
     * Cast in get to SensorEngineCrashManager. The next four fields yield
     * SensorEnginePermissionsManager, SensorEngineRecordingManager, SensorEngineSensorPlayback and
     * SensorEngineSensorRecorder, in that order, as arguments three to seven.
     */
    public final javax.inject.Provider crashManager;

    public final javax.inject.Provider permissionsManager;

    public final javax.inject.Provider recordingManager;

    public final javax.inject.Provider sensorPlayback;

    public final javax.inject.Provider sensorRecorder;

    /**
     * A dagger.internal.InstanceFactory argument is stored in a dagger.internal.Factory field, so only dagger.internal.Factory's get is used afterwards.
     */
    public final dagger.internal.Factory filterEngineManager;

    /**
     * Cast to SensorEngineSensorFlowManager. tickFileUploadManager and hardBrakeDetector yield
     * SensorEngineTickFileUploadManager and SensorEngineHardBrakeDetector, as arguments nine to
     * eleven.
     */
    public final javax.inject.Provider sensorFlowManager;

    public final javax.inject.Provider tickFileUploadManager;

    public final javax.inject.Provider hardBrakeDetector;

    /**
     * Another InstanceFactory argument kept as a dagger.internal.Factory; its value is cast to
     * SensorEngineManualStateManager, the twelfth argument.
     */
    public final dagger.internal.Factory manualStateManager;

    /**
     * Cast to SensorEngineImpactManager, the thirteenth argument.
     */
    public final javax.inject.Provider impactManager;

    /**
     * Its value is cast to ExternalDiagnosticsSink, not to a router type, so any replacement
     * provider must yield that sink.
     */
    public final javax.inject.Provider diagnosticsSinkRouter;

    /**
     * suspendStarter and lifecycle yield SuspendStarter and Lifecycle, the fifteenth and sixteenth
     * controller arguments.
     */
    public final javax.inject.Provider suspendStarter;

    public final javax.inject.Provider lifecycle;

    /**
     * Last of the five InstanceFactory-backed fields; its value is cast to
     * SensorEngineSdkConfiguration, the seventeenth argument.
     */
    public final dagger.internal.Factory sdkConfiguration;

    /**
     * eventFactory through awaitableFlag are each cast to the type matching their capitalised
     * name: EventFactory, SensorStateSource, SuspendAction, EventProcessor, Suspendable,
     * StartupTask, EventDeleter and AwaitableFlag. They are arguments 18 to 25.
     */
    public final javax.inject.Provider eventFactory;

    public final javax.inject.Provider sensorStateSource;

    public final javax.inject.Provider suspendAction;

    public final javax.inject.Provider eventProcessor;

    public final javax.inject.Provider suspendable;

    public final javax.inject.Provider startupTask;

    public final javax.inject.Provider eventDeleter;

    public final javax.inject.Provider awaitableFlag;

    public final javax.inject.Provider coroutineScope;

    /**
     * Cast to SensorPlaybackRunner rather than to a suspend action type. It is the twenty-seventh
     * argument, between coroutineScope and dataSource.
     */
    public final javax.inject.Provider suspendAction4;

    /**
     * Cast to DataSource, the twenty-eighth argument.
     */
    public final javax.inject.Provider dataSource;

    /**
     * Both fields share one declared type, but get casts them differently: suspendAction6 to
     * TripStateSource and suspendableTask to SuspendableTask.
     */
    public final javax.inject.Provider suspendAction6;

    public final javax.inject.Provider suspendableTask;

    public final javax.inject.Provider sentToSensorListener;

    /**
     * Takes the 31 providers in the same order as the fields and the controller's arguments. Each
     * reference is stored unchanged, and none of the providers is called during construction.
     */
    public SensorEngineComponentProvider(dagger.internal.InstanceFactory sessionProvider, dagger.internal.InstanceFactory userProvider, 
            javax.inject.Provider crashManager, javax.inject.Provider permissionsManager, 
            javax.inject.Provider recordingManager,
            javax.inject.Provider sensorPlayback,
            javax.inject.Provider sensorRecorder,
            dagger.internal.InstanceFactory filterEngineManager,
            javax.inject.Provider sensorFlowManager, 
            javax.inject.Provider tickFileUploadManager,
            javax.inject.Provider hardBrakeDetector,
            dagger.internal.InstanceFactory manualStateManager,
            javax.inject.Provider impactManager,
            javax.inject.Provider diagnosticsSinkRouter,
            javax.inject.Provider suspendStarter,
            javax.inject.Provider lifecycle, 
            dagger.internal.InstanceFactory sdkConfiguration,
            javax.inject.Provider eventFactory, 
            javax.inject.Provider sensorStateSource,
            javax.inject.Provider suspendAction, 
            javax.inject.Provider eventProcessor, 
            javax.inject.Provider suspendable, 
            javax.inject.Provider startupTask, 
            javax.inject.Provider eventDeleter, 
            javax.inject.Provider awaitableFlag, 
            javax.inject.Provider coroutineScope, 
            javax.inject.Provider suspendAction4, 
            javax.inject.Provider dataSource, 
            javax.inject.Provider suspendAction6, javax.inject.Provider suspendableTask, javax.inject.Provider sentToSensorListener) {
        // The assignments mirror the parameter list one to one. Adding a provider therefore means
        // a new field, parameter, assignment and cast in get, all at the same position.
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
        // Calls get on all 31 providers and builds a new OneCmtSensorEngineController each time. The
        // order must follow the controller's constructor exactly. Each cast fixes one argument's
        // type, for example coroutineScope to kotlinx.coroutines.CoroutineScope and sentToSensorListener to
        // SentToSensorListener. If any provider yields a different type, a ClassCastException is
        // thrown here, at the first get, rather than when the providers are wired. Reordering or
        // removing a field requires updating this call to match.
        return new OneCmtSensorEngineController((RecordingConfigurationProvider) this.sessionProvider.get(), (FilterEngineBridge) this.userProvider.get(), (SensorEngineCrashManager) this.crashManager.get(), (SensorEnginePermissionsManager) this.permissionsManager.get(), (SensorEngineRecordingManager) this.recordingManager.get(), (SensorEngineSensorPlayback) this.sensorPlayback.get(), (SensorEngineSensorRecorder) this.sensorRecorder.get(), (SensorEngineFilterEngineManager) this.filterEngineManager.get(), (SensorEngineSensorFlowManager) this.sensorFlowManager.get(), (SensorEngineTickFileUploadManager) this.tickFileUploadManager.get(), (SensorEngineHardBrakeDetector) this.hardBrakeDetector.get(), (SensorEngineManualStateManager) this.manualStateManager.get(), (SensorEngineImpactManager) this.impactManager.get(), (ExternalDiagnosticsSink) this.diagnosticsSinkRouter.get(), (SuspendStarter) this.suspendStarter.get(), (Lifecycle) this.lifecycle.get(), (SensorEngineSdkConfiguration) this.sdkConfiguration.get(), (EventFactory) this.eventFactory.get(), (SensorStateSource) this.sensorStateSource.get(), (SuspendAction) this.suspendAction.get(), (EventProcessor) this.eventProcessor.get(), (Suspendable) this.suspendable.get(), (StartupTask) this.startupTask.get(), (EventDeleter) this.eventDeleter.get(), (AwaitableFlag) this.awaitableFlag.get(), (kotlinx.coroutines.CoroutineScope) this.coroutineScope.get(), (SensorPlaybackRunner) this.suspendAction4.get(), (DataSource) this.dataSource.get(), (TripStateSource) this.suspendAction6.get(), (SuspendableTask) this.suspendableTask.get(), (SentToSensorListener) this.sentToSensorListener.get());
    }
}
