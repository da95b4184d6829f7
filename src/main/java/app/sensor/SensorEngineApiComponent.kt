/*
 * Wires the SDK's objects by hand. The init block builds a graph of Provider objects, most of them
 * wrapped in DoubleCheck, so each object is created on the first get() and reused afterwards. The
 * getters cast those results to the interface they return, hand back constructor arguments
 * directly, or create a fresh wrapper around core on every call. Several cached objects back more
 * than one getter, so every cast applied to a shared instance must hold. The service manager is
 * reached through a DelegateFactory, which the init block fills in after building the chain that
 * refers back to it.
 */
package app.sensor

import android.content.Context

import com.dratetec.mobilesdk.sensorengine.tminternal.DebugInfo
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineNotificationConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeDetector
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineFilterEngineManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate.SensorEngineManualStateManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.SensorEngineNetworkErrorExtractor
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlayback
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorder
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions

import dagger.internal.DelegateFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import javax.inject.Provider

import android.os.PowerManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.LocationServices
import com.talvario.FilterEngine.FilterEngine
import com.talvario.FilterEngine.FilterEngineLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers




import okhttp3.OkHttpClient

/**
 * Dependency component of the SensorEngine SDK.
 *
 * Components held in provider fields are created once and then cached.
 */
@Suppress("UNCHECKED_CAST")
internal class SensorEngineApiComponent(
    private val context: Context,
    private val httpClient: OkHttpClient,
    private val idProvider: SensorEngineIdProvider,
    configuration: SensorEngineNotificationConfiguration?,
    private val networkErrorExtractor: SensorEngineNetworkErrorExtractor,
    private val sdkVersions: SensorEngineSdkVersions,
    private val sdkConfiguration: SensorEngineSdkConfiguration,
    internal val core: SensorEngineInitializer,
) : SensorEngineApi {

    /**
     * These fields are typed as Provider<*>, so each getter casts the result. A cast that does not
     * fit only shows up as a ClassCastException when that getter is first called. The internal
     * fields expose the same cached instances to the rest of the module.
     */
    internal val playbackProvider: Provider<*>
    internal val recorderProvider: Provider<*>
    private val filterEngineProvider: Provider<*>
    private val filterEngineSettingsProvider: Provider<*>
    internal val hardBrakeProvider: Provider<*>
    private val manualStateProvider: Provider<*>
    private val buildMasterProvider: Provider<*>
    private val notificationSourceProvider: Provider<*>
    private val notificationPresenterProvider: Provider<*>
    private val sdkConfigSourceProvider: Provider<*>
    private val sharedResourceProvider: Provider<*>
    internal val coreFlowProvider: Provider<*>
    /**
     * Holds no object of its own; get() forwards to the provider passed to setDelegate at the end
     * of init, so nothing may call it before that point.
     */
    private val serviceManagerDelegate: DelegateFactory<Any>
    private val serviceManagerClientProvider: Provider<*>
    private val standaloneResourceProvider: Provider<*>

    /**
     * Only providers are created here. Each real object is constructed on the first get() of its
     * provider, usually from the first getter call that needs it.
     */
    init {
        // Fixed values are wrapped in Provider so they can feed factories alongside the
        // lazily created components.
        val coreInstance = InstanceFactory.create(core)
        // Receives core through coreInstance, like the recorder, hard-brake and wakeup providers,
        // so all of them share the one core object.
        playbackProvider = DoubleCheck.provider(Provider { SensorPlaybackController(coreInstance.get()) }) // SystemServiceProvider2, default case (29)
        recorderProvider = DoubleCheck.provider(Provider { DeferredSensorRecorder(coreInstance.get()) }) // ServiceProvider case 4
        val contextInstance = InstanceFactory.create(context)
        val filterEngineInput = DoubleCheck.provider(Provider { FilterEngineLoggerAdapter() }) // BackoffDelay case 11
        // The engine is passed as a factory lambda, so no FilterEngine is created here;
        // FilterEngineDelegate decides when to invoke it. The cached logger adapter is cast to
        // FilterEngineLogger.
        filterEngineProvider = DoubleCheck.provider(Provider { FilterEngineDelegate(contextInstance.get(), { FilterEngine() }, filterEngineInput.get() as FilterEngineLogger) }) // ComponentFactory2 case 10; its engine factory makes the native FilterEngine
        filterEngineSettingsProvider = DoubleCheck.provider(Provider { ConfigHolder() }) // BackoffDelay case 18
        hardBrakeProvider = DoubleCheck.provider(Provider { DeferredHardBrakeDetector(coreInstance.get()) }) // ServiceProvider case 1
        // Cached like the others; the same instance backs getFlowSource() and the manual-state
        // slot of getManagerRegistry().
        manualStateProvider = DoubleCheck.provider(SingletonProvider(4))
        buildMasterProvider = DoubleCheck.provider(Provider { AndroidBuildInfo() }) // BackoffDelay case 25
        // A null configuration becomes the shared null instance factory.
        val configurationInstance =
            if (configuration == null) InstanceFactory.createNullable<SensorEngineNotificationConfiguration?>(null) else InstanceFactory.createNullable(configuration)
        // contextFactory itself is not wrapped in DoubleCheck. Only the wrapping result in
        // notificationInput is cached.
        val contextFactory = Provider { ForegroundNotificationProvider(contextInstance.get(), 0) } // ServiceProvider case 2
        val notificationInput = DoubleCheck.provider(Provider { NotificationFactory(contextFactory.get()) }) // case 1 of the (absent) factory over ServiceProvider's output
        // The notification configuration is built once from configurationInstance, which may hold
        // null, and the same object is also passed to the presenter below.
        // getNotificationConfiguration() and the presenter therefore share it.
        notificationSourceProvider = DoubleCheck.provider(Provider { (notificationInput.get() as NotificationFactory).buildNotification(configurationInstance.get()) }) // ComponentFactory2 case 0
        notificationPresenterProvider =
            DoubleCheck.provider(Provider { ForegroundNotificationFactory(contextInstance.get(), notificationSourceProvider.get() as NotificationConfiguration) }) // ComponentFactory2 case 9
        val sdkConfigurationInstance = InstanceFactory.create(sdkConfiguration)
        sdkConfigSourceProvider = DoubleCheck.provider(Provider { EffectiveConfigSource(sdkConfigurationInstance.get()) }) // SystemServiceProvider2 case 23
        // One CoroutineScope on Dispatchers.Default is created on the first get() and lives as
        // long as the cached RecordingStateHolder that receives it.
        val resourceInput = DoubleCheck.provider(Provider { CoroutineScope(Dispatchers.Default) }) // BackoffDelay case 2
        sharedResourceProvider = DoubleCheck.provider(Provider { RecordingStateHolder(resourceInput.get() as CoroutineScope) }) // ServiceProvider2 case 21
        coreFlowProvider = DoubleCheck.provider(Provider { WakeupHandler(coreInstance.get()) }) // SystemServiceProvider2 case 7
        // These factories are not wrapped in DoubleCheck and go straight to the service
        // manager factory. firstContextDependency is shared by contextTriple and contextQuad.
        val contextDependency = Provider { contextInstance.get().getSystemService("power") as PowerManager? ?: throw IllegalStateException("Attempted to pull system service power and received null") } // SystemServiceProvider2 case 28
        val contextPair = Provider { PowerSaveStatus(contextDependency.get(), contextInstance.get()) } // ServiceProviderFactory case 19
        val firstContextDependency = Provider { SelfPermissionChecker(contextInstance.get()) } // SystemServiceProvider2 case 11
        val secondContextDependency = Provider { ActivityRecognition.getClient(contextInstance.get()) } // SystemServiceProvider2 case 24
        // Because firstContextDependency is not cached, this manager and the geofence manager
        // below each receive their own SelfPermissionChecker instance.
        val contextTriple = Provider { ActivityTransitionManager(contextInstance.get(), firstContextDependency.get(), secondContextDependency.get()) } // ComponentFactory3 case 4
        val thirdContextDependency = Provider { PlayServicesLocationProvider(contextInstance.get()) } // SystemServiceProvider2 case 0
        val fourthContextDependency = Provider { LocationServices.getGeofencingClient(contextInstance.get()) } // SystemServiceProvider2 case 25
        val contextQuad =
            Provider { ForegroundRestartGeofenceManager(contextInstance.get(), firstContextDependency.get(), thirdContextDependency.get(), fourthContextDependency.get()) } // ServiceFactory3 case 7
        serviceManagerDelegate = DelegateFactory()
        // ForegroundServiceRetryPolicy receives the delegate rather than a built controller. This
        // breaks the cycle: the controller chain needs the policy, and the policy reaches the
        // controller only later through get(). That holds only as long as the policy does not call
        // get() while it is being constructed.
        val deferredServiceInput = DoubleCheck.provider(Provider { ForegroundServiceRetryPolicy(serviceManagerDelegate) }) // ProviderFactory3 case 19
        // This same cached ServiceLifecycleController is returned by getLifecycle() and given to
        // ForegroundServiceController.
        serviceManagerClientProvider = DoubleCheck.provider(Provider { ServiceLifecycleController(contextInstance.get(), deferredServiceInput.get() as Toggle) }) // ComponentFactory2 case 1
        val clientDependency = Provider { LocalBroadcastManager.getInstance(contextInstance.get()) } // SystemServiceProvider2 case 27
        val clientTriple = DoubleCheck.provider(
            Provider { ForegroundServiceController(contextInstance.get(), serviceManagerClientProvider.get() as ForegroundServiceLifecycle, clientDependency.get()) } // ComponentFactory3 case 6
        )
        // Argument order follows SafeForegroundController's constructor. PowerSaveStatus is the
        // start policy, ActivityTransitionManager the pending starter, the geofence manager the
        // foreground cleaner, and ForegroundServiceController the underlying service control. A
        // new ProcessImportanceProvider is created when this singleton is first built.
        val serviceManager = DoubleCheck.provider(
            Provider { SafeForegroundController(buildMasterProvider.get() as BuildInfo, ProcessImportanceProvider(), contextPair.get(), contextTriple.get(), contextQuad.get(), clientTriple.get() as ServiceControl) } // ComponentFactory case 0
        )
        // The service manager reaches itself through the deferred provider, so the delegate is set once afterwards (setDelegate throws IllegalStateException if it is already set)
        // The cast to Provider<Any> is unchecked (suppressed for the class) and lets the
        // typed singleton fill the untyped slot.
        DelegateFactory.setDelegate(serviceManagerDelegate, serviceManager as javax.inject.Provider<Any>)
        // Depends on nothing else in the graph and is created on the first getTimedTask() call.
        standaloneResourceProvider = DoubleCheck.provider(Provider { ForegroundServiceLauncher(InitialValue(11)) }) // BackoffDelay, default case (29)
    }

    /**
     * This is the same cached AndroidBuildInfo that SafeForegroundController and
     * getServiceIdResolver() receive.
     */
    override fun getBuildInfo(): BuildInfo = buildMasterProvider.get() as BuildInfo

    /**
     * The same cached playback object also serves as SensorEngineSensorPlayback in
     * getManagerRegistry().
     */
    override fun getSuspendStep(): SuspendStep = playbackProvider.get() as SuspendStep

    override fun getNotificationConfiguration(): NotificationConfiguration = notificationSourceProvider.get() as NotificationConfiguration

    /**
     * Returns core itself, the object that every core-based wrapper in this class also wraps.
     */
    override fun getSensorEngineStarter(): SensorEngineStarter = core

    override fun getFilterEngineBridge(): FilterEngineBridge = filterEngineProvider.get() as FilterEngineBridge

    override fun getSdkConfiguration(): SensorEngineSdkConfiguration = sdkConfiguration

    /**
     * Builds a new ForegroundEligibility on each call, with a fresh permission checker, importance
     * provider and ServiceInfoResolver; only the BuildInfo instance is shared.
     */
    override fun getServiceIdResolver(): ServiceIdResolver {
        val context = this.context
        val contextHelper = SelfPermissionChecker(context)
        val buildMaster = buildMasterProvider.get() as BuildInfo
        val importanceProvider = ProcessImportanceProvider()
        val packageManager = context.packageManager
        val packageInfoReader = ServiceInfoResolver(packageManager, context)
        return ForegroundEligibility(contextHelper, buildMaster, importanceProvider, packageInfoReader)
    }

    /**
     * Like the upload scheduler, config resolver, upload manager, classifier and sync action
     * getters, this creates a new wrapper around core on each call, so two calls return distinct
     * objects.
     */
    override fun getSuspendRunnable(): SuspendRunnable = UploadTaskRunner(core)

    override fun getUploadScheduler(): TickFileUploadFacade = DeferredTickFileUploadFacade(core)

    override fun getConfigResolver(): ConfigResolver = SensorConfigResolver(core)

    override fun getUploadManager(): UploadManager = RetryingUploader(core)

    override fun getStartStopControl(): StartStopControl = coreFlowProvider.get() as StartStopControl

    override fun getSensorClassifier(): SensorClassifier = ProviderChain(core)

    override fun getSyncAction(): SyncAction = ResultProvider(core)

    override fun getContext(): Context = context

    /**
     * A new manager is created per call, but it wraps the cached bridge and settings, so managers
     * from here and from getManagerRegistry() share state through them.
     */
    override fun getFilterEngineManager(): SensorEngineFilterEngineManager =
        FilterEngineManagerImpl(
            filterEngineProvider.get() as FilterEngineBridge,
            filterEngineSettingsProvider.get() as RecordingConfigurationProvider,
        )

    override fun getSdkVersions(): SensorEngineSdkVersions = sdkVersions

    override fun getDebugInfo(): DebugInfo = SensorDebugInfo(core)

    override fun getConfigProvider(): RecordingConfigurationProvider =
        filterEngineSettingsProvider.get() as RecordingConfigurationProvider

    override fun getHttpClient(): OkHttpClient = httpClient

    /**
     * The same cached object serves as both FilterEngineBridge and FilterEngineProvider.
     */
    override fun getFilterEngineProvider(): FilterEngineProvider = filterEngineProvider.get() as FilterEngineProvider

    /**
     * Forwards through the delegate to the cached SafeForegroundController. The first call builds
     * the whole chain behind it, from PowerSaveStatus to the lifecycle controller.
     */
    override fun getServiceControl(): ServiceControl = serviceManagerDelegate.get() as ServiceControl

    override fun getFlowProvider(): FlowProvider =
        notificationPresenterProvider.get() as FlowProvider

    override fun getIdProvider(): SensorEngineIdProvider = idProvider

    override fun getEffectiveConfigSource(): EffectiveConfigProvider = sdkConfigSourceProvider.get() as EffectiveConfigProvider

    /**
     * The same cached object serves as both StartStopControl and SuspendTask.
     */
    override fun getSuspendTask(): SuspendTask = coreFlowProvider.get() as SuspendTask

    /**
     * Mixes new per-call wrappers around core with the cached playback, recorder, hard-brake and
     * manual-state objects, the same ones their own getters return.
     */
    override fun getManagerRegistry(): ManagerRegistry {
        // A new facade is built on each call. Its 13 arguments follow SensorEngineFacade's
        // constructor order, and each cached object's cast is checked at the moment this method
        // runs.
        val core = this.core
        return SensorEngineFacade(
            CrashDetectionManager(core),
            LazyPermissionsManager(core),
            RecordingManagerDelegate(core),
            playbackProvider.get() as SensorEngineSensorPlayback,
            recorderProvider.get() as SensorEngineSensorRecorder,
            FilterEngineManagerImpl(
                filterEngineProvider.get() as FilterEngineBridge,
                filterEngineSettingsProvider.get() as RecordingConfigurationProvider,
            ),
            SensorFlowManagerProvider(core),
            DelegatingTickFileUploadManager(core),
            hardBrakeProvider.get() as SensorEngineHardBrakeDetector,
            manualStateProvider.get() as SensorEngineManualStateManager,
            ImpactManagerImpl(core),
            ExternalDiagnosticsSinkAdapter(core),
            core,
        )
    }

    /**
     * This is the same cached recorder that fills the recorder slot of getManagerRegistry().
     */
    override fun getRecorderCommandRunner(): RecorderCommandRunner = recorderProvider.get() as RecorderCommandRunner

    /**
     * The cached manual-state object is also cast to SensorEngineManualStateManager in
     * getManagerRegistry(), so it must implement both interfaces.
     */
    override fun getFlowSource(): ManualStateFlowSource = manualStateProvider.get() as ManualStateFlowSource

    override fun getLifecycle(): ForegroundServiceLifecycle =
        serviceManagerClientProvider.get() as ForegroundServiceLifecycle

    override fun getActivityListener(): ActivityListener =
        sharedResourceProvider.get() as ActivityListener

    /**
     * Not cached; each call returns a new DefaultsSourceImpl.
     */
    override fun getResettable(): Resettable = DefaultsSourceImpl(0)

    override fun getTimedTask(): TimedTask =
        standaloneResourceProvider.get() as TimedTask

    override fun getNetworkErrorExtractor(): SensorEngineNetworkErrorExtractor = networkErrorExtractor

    /**
     * The cached hard-brake detector also fills the detector slot of getManagerRegistry(), so it
     * must implement both interfaces.
     */
    override fun getSuspendCallback(): SuspendCallback = hardBrakeProvider.get() as SuspendCallback

    /**
     * The same cached settings object is returned by getConfigProvider().
     */
    override fun getDataListener(): DataListener =
        filterEngineSettingsProvider.get() as DataListener
}
