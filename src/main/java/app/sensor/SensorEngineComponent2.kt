package app.sensor

import android.content.Context

import com.google.firebase.messaging.s_2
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

import javax.inject.Provider




import okhttp3.OkHttpClient

/**
 * Dependency component of the SensorEngine SDK.
 *
 * Components held in provider fields are created once and then cached.
 */
@Suppress("UNCHECKED_CAST")
internal class SensorEngineComponent2(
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
     * Providers kept as fields back the getters. Per the class rule, the first get() creates the
     * object and later calls return the cached one.
     */
    private val playbackProvider: Provider<*>
    private val recorderProvider: Provider<*>
    private val filterEngineProvider: Provider<*>
    private val filterEngineSettingsProvider: Provider<*>
    private val hardBrakeProvider: Provider<*>
    private val manualStateProvider: Provider<*>
    private val buildMasterProvider: Provider<*>
    private val notificationSourceProvider: Provider<*>
    private val notificationPresenterProvider: Provider<*>
    private val sdkConfigSourceProvider: Provider<*>
    private val sharedResourceProvider: Provider<*>
    private val coreFlowProvider: Provider<*>
    /**
     * Created empty and filled at the end of init, after the service manager graph that reads
     * through it has been built.
     */
    private val serviceManagerDelegate: Provider<Any>
    private val serviceManagerClientProvider: Provider<*>
    private val standaloneResourceProvider: Provider<*>

    /**
     * Order matters: each provider must exist before any factory that takes it as input, because
     * factories receive the provider objects rather than their values.
     */
    init {
        // Fixed values are wrapped in Provider so they can feed factories alongside the
        // lazily created components.
        val coreInstance = Provider.of(core)
        playbackProvider = Provider.of(IndexedFactory(coreInstance, 29))
        recorderProvider = Provider.of(KeyedFactory(coreInstance, 4))
        val contextInstance = Provider.of(context)
        // Local providers that are not kept as fields are reachable only through the factories
        // that capture them.
        val filterEngineInput = Provider.of(SharedFactories.FILTER_ENGINE_INPUT)
        filterEngineProvider = Provider.of(PairFactory(contextInstance, filterEngineInput, 10))
        filterEngineSettingsProvider = Provider.of(ConstantFactories.FILTER_ENGINE_SETTINGS)
        hardBrakeProvider = Provider.of(KeyedFactory(coreInstance, 1))
        manualStateProvider = Provider.of(StatelessFactories.MANUAL_STATE)
        buildMasterProvider = Provider.of(ConstantFactories.BUILD_MASTER)
        // A null configuration becomes Provider.EMPTY rather than a provider holding null.
        val configurationInstance =
            if (configuration == null) Provider.EMPTY else Provider(configuration)
        // contextFactory itself is not wrapped in Provider. Only the wrapping result in
        // notificationInput is cached.
        val contextFactory = KeyedFactory(contextInstance, 2)
        val notificationInput = Provider.of(WrappingFactory(contextFactory, 1))
        notificationSourceProvider = Provider.of(PairFactory(configurationInstance, notificationInput, 0))
        notificationPresenterProvider =
            Provider.of(PairFactory(contextInstance, notificationSourceProvider, 9))
        val sdkConfigurationInstance = Provider.of(sdkConfiguration)
        sdkConfigSourceProvider = Provider.of(IndexedFactory(sdkConfigurationInstance, 23))
        val resourceInput = Provider.of(SharedFactories.RESOURCE_INPUT)
        sharedResourceProvider = Provider.of(SingleInputFactory(resourceInput, 21))
        coreFlowProvider = Provider.of(IndexedFactory(coreInstance, 7))
        // These factories are not wrapped in Provider and go straight to the service
        // manager factory. firstContextDependency is shared by contextTriple and contextQuad.
        val contextDependency = IndexedFactory(contextInstance, 28)
        val contextPair = DualInputFactory(contextDependency, contextInstance, 19)
        val firstContextDependency = IndexedFactory(contextInstance, 11)
        val secondContextDependency = IndexedFactory(contextInstance, 24)
        val contextTriple = TripleInputFactory(contextInstance, firstContextDependency, secondContextDependency, 4)
        val thirdContextDependency = IndexedFactory(contextInstance, 0)
        val fourthContextDependency = IndexedFactory(contextInstance, 25)
        val contextQuad =
            QuadInputFactory(contextInstance, firstContextDependency, thirdContextDependency, fourthContextDependency)
        // Placeholder that closes a cycle: the service manager needs clientTriple, which needs the
        // client provider, which needs the service manager through this delegate.
        serviceManagerDelegate = Provider()
        val deferredServiceInput = Provider.of(DeferredInputFactory(19, serviceManagerDelegate))
        serviceManagerClientProvider = Provider.of(PairFactory(contextInstance, deferredServiceInput, 1))
        val clientDependency = IndexedFactory(contextInstance, 27)
        val clientTriple = Provider.of(
            TripleInputFactory(contextInstance, serviceManagerClientProvider, clientDependency, 6)
        )
        val serviceManager = Provider.of(
            ServiceManagerFactory(buildMasterProvider, contextPair, contextTriple, contextQuad, clientTriple)
        )
        // The service manager reaches itself through the deferred provider, so the delegate is set once afterwards
        if (serviceManagerDelegate.delegate != null) {
            throw IllegalStateException()
        }
        // The cast to Provider<Any> is unchecked (suppressed for the class) and lets the
        // typed singleton fill the untyped slot.
        serviceManagerDelegate.delegate = serviceManager as Provider<Any>
        standaloneResourceProvider = Provider.of(IndexedStatelessFactory(29))
    }

    /**
     * Each getter casts the provider's result, so a wiring mismatch fails with an exception at the
     * first call rather than at construction.
     */
    override fun getBuildMaster(): BuildMaster = buildMasterProvider.get() as BuildMaster

    /**
     * The same cached playback object also serves as SensorEngineSensorPlayback in
     * getSensorEngineFacade().
     */
    override fun getPlaybackSource(): PlaybackSource = playbackProvider.get() as PlaybackSource

    override fun getNotificationSource(): NotificationSource = notificationSourceProvider.get() as NotificationSource

    override fun getCore(): CoreApi = core

    override fun getFilterEngine(): FilterEngine = filterEngineProvider.get() as FilterEngine

    override fun getSensorEngineSdkConfiguration(): SensorEngineSdkConfiguration = sdkConfiguration

    /**
     * Builds new helpers on every call; only the build master comes from the cached provider.
     */
    override fun getForegroundEligibility(): ForegroundEligibility {
        val context = this.context
        val contextHelper = ContextHelper(context)
        val buildMaster = buildMasterProvider.get() as BuildMaster
        val importanceProvider = ProcessImportanceProvider()
        val packageManager = context.packageManager
        val packageInfoReader = PackageInfoReader(packageManager, context)
        return s_2(contextHelper, buildMaster, importanceProvider, packageInfoReader)
    }

    /**
     * These wrappers are created new on every call around the same core, so two calls return
     * distinct objects.
     */
    override fun getCoreAccessor(): CoreAccessor = CoreAccessorImpl(core)

    override fun getCoreStatusReader(): CoreStatusReader = CoreStatusReaderImpl(core)

    override fun getCoreSettingsAccess(): CoreSettingsAccess = CoreSettingsAccessImpl(core)

    override fun getCoreEventSource(): CoreEventSource = CoreEventSourceImpl(core)

    override fun getCoreFlowSource(): CoreFlowSource = coreFlowProvider.get() as CoreFlowSource

    override fun getCoreStateSource(): CoreStateSource = CoreStateSourceImpl(core)

    override fun getCoreSessionSource(): CoreSessionSource = CoreSessionSourceImpl(core)

    override fun getContext(): Context = context

    /**
     * The manager is new on each call, but it wraps the cached filter engine and settings, so all
     * managers share their state.
     */
    override fun getFilterEngineManager(): SensorEngineFilterEngineManager =
        FilterEngineManagerImpl(
            filterEngineProvider.get() as FilterEngine,
            filterEngineSettingsProvider.get() as FilterEngineSettings,
        )

    override fun getSdkVersions(): SensorEngineSdkVersions = sdkVersions

    override fun getDebugInfo(): DebugInfo = CoreDebugInfo(core)

    override fun getFilterEngineSettings(): FilterEngineSettings =
        filterEngineSettingsProvider.get() as FilterEngineSettings

    override fun getHttpClient(): OkHttpClient = httpClient

    /**
     * The same cached object serves as both FilterEngine and FilterEngineState.
     */
    override fun getFilterEngineState(): FilterEngineState = filterEngineProvider.get() as FilterEngineState

    /**
     * Reads through the deferred provider, which forwards to the service manager singleton set at
     * the end of init.
     */
    override fun getServiceManager(): ServiceManager = serviceManagerDelegate.get() as ServiceManager

    override fun getNotificationPresenter(): NotificationPresenter =
        notificationPresenterProvider.get() as NotificationPresenter

    override fun getSensorEngineIdProvider(): SensorEngineIdProvider = idProvider

    override fun getSdkConfigSource(): SdkConfigSource = sdkConfigSourceProvider.get() as SdkConfigSource

    /**
     * The same cached object serves as both CoreFlowSource and CoreFlowState.
     */
    override fun getCoreFlowState(): CoreFlowState = coreFlowProvider.get() as CoreFlowState

    /**
     * Mixes new per-call wrappers around core with the cached playback, recorder, hard-brake and
     * manual-state objects, the same ones their source getters return.
     */
    override fun getSensorEngineFacade(): SensorEngineFacade {
        val core = this.core
        return SensorEngineFacadeImpl(
            CoreLifecycle(core),
            CoreListeners(core),
            CoreIdentity(core),
            playbackProvider.get() as SensorEngineSensorPlayback,
            recorderProvider.get() as SensorEngineSensorRecorder,
            FilterEngineManagerImpl(
                filterEngineProvider.get() as FilterEngine,
                filterEngineSettingsProvider.get() as FilterEngineSettings,
            ),
            CoreDiagnostics(core),
            CoreOptions(core),
            hardBrakeProvider.get() as SensorEngineHardBrakeDetector,
            manualStateProvider.get() as SensorEngineManualStateManager,
            CoreUploads(core),
            CoreHeartbeats(core),
            core,
        )
    }

    override fun getRecorderSource(): RecorderSource = recorderProvider.get() as RecorderSource

    override fun getManualStateSource(): ManualStateSource = manualStateProvider.get() as ManualStateSource

    override fun getServiceManagerClient(): ServiceManagerClient =
        serviceManagerClientProvider.get() as ServiceManagerClient

    override fun getSharedResourceHolder(): SharedResourceHolder =
        sharedResourceProvider.get() as SharedResourceHolder

    override fun getDefaultsSource(): DefaultsSource = DefaultsSourceImpl(0)

    override fun getStandaloneResource(): StandaloneResource =
        standaloneResourceProvider.get() as StandaloneResource

    override fun getNetworkErrorExtractor(): SensorEngineNetworkErrorExtractor = networkErrorExtractor

    override fun getHardBrakeSource(): HardBrakeSource = hardBrakeProvider.get() as HardBrakeSource

    /**
     * The same cached settings object is returned by getFilterEngineSettings().
     */
    override fun getFilterSettingsSource(): FilterSettingsSource =
        filterEngineSettingsProvider.get() as FilterSettingsSource
}
