package app.sensor

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.hardware.SensorManager
import android.location.LocationManager
import android.media.AudioManager
import android.telephony.TelephonyManager
import com.google.android.gms.location.LocationServices
import android.os.PowerManager
import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatReason
import com.dratetec.mobilesdk.sensorengine.internal.NotStateChangeFilter
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.ConfigTuple
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineRecordingManager
import com.google.android.gms.common.GoogleApiAvailabilityLight
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.work.WorkManager
import app.delegate2.TaggedDelegate
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengine.tminternal.DebugInfo
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineFilterEngineManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate.SensorEngineManualStateManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.SensorEngineNetworkErrorExtractor
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions
import dagger.internal.DelegateFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The engine's inner graph, built once per start by SensorEngineInitializer.createEngine from the
 * outer graph's objects. Every provider is a DoubleCheck: the object is built on the first get()
 * and the same one is returned afterwards; constructing the graph builds nothing.
 */
class SensorEngineComponents(
    private val module: ServiceFactory4,
    private val context: Context,
    private val httpClient: OkHttpClient,
    private val idProvider: SensorEngineIdProvider,
    private val configuration: SensorEngineConfiguration,
    private val networkErrorExtractor: SensorEngineNetworkErrorExtractor,
    private val sdkVersions: SensorEngineSdkVersions,
    private val sdkConfiguration: SensorEngineSdkConfiguration,
    private val manualStateManager: SensorEngineManualStateManager,
    private val serviceIdResolver: ServiceIdResolver,
    private val serviceControl: ServiceControl,
    private val activityListener: ActivityListener,
    private val effectiveConfigSource: EffectiveConfigProvider,
    private val configProvider: RecordingConfigurationProvider,
    private val dataListener: DataListener,
    private val filterEngineManager: SensorEngineFilterEngineManager,
    private val filterEngineProvider: FilterEngineProvider,
    private val filterEngineBridge: FilterEngineBridge,
) {

    // case 25 of BackoffDelay
    private val buildInfoProvider: Provider<BuildInfo> = DoubleCheck.provider(Provider { AndroidBuildInfo() })

    // case 1 of SystemServiceProvider2
    private val activityManagerProvider: Provider<ActivityManager> =
        DoubleCheck.provider(Provider { context.getSystemService(ActivityManager::class.java) })

    // case 11 of SystemServiceProvider2
    private val permissionCheckerProvider: Provider<StringPredicate> =
        DoubleCheck.provider(Provider { SelfPermissionChecker(context) })

    /**
     * The last recorded process exit: read from ActivityManager from API 30 on, none before (case 0
     * of ProviderFactory3 around case 2 of ServiceProviderFactory).
     */
    val processExitInfoProvider: Provider<ProcessExitDetailProvider> = DoubleCheck.provider(Provider {
        if (Build.VERSION.SDK_INT >= 30) {
            ExitReasonProvider(context, activityManagerProvider.get(), FallbackHandler)
        } else {
            NullSessionProvider()
        }
    })

    /**
     * The application's last start record: read from ActivityManager from API 35 on, none before.
     */
    val appStartInfoProvider: Provider<SessionSource> = DoubleCheck.provider(Provider {
        if (Build.VERSION.SDK_INT >= 35) {
            ProcessStartInfoProvider(activityManagerProvider.get())
        } else {
            NoSessionSource()
        }
    })

    // case 9 of ComponentFactory3
    val versionsProvider: Provider<IntSettings> = DoubleCheck.provider(Provider {
        AppInfoProvider(context, context.packageManager, buildInfoProvider.get())
    })

    // case 4 of ServiceFactory
    val availabilityProvider: Provider<AvailabilityCheck> = DoubleCheck.provider(Provider {
        SamplingRatePermissionCheck(buildInfoProvider.get(), permissionCheckerProvider.get())
    })

    /**
     * One queue of model download and cancel requests for the whole engine.
     */
    private val modelDownloadRequestsProvider: Provider<ModelDownloadTriggerSource> =
        DoubleCheck.provider(Provider { ModelDownloadRequester() })

    /**
     * Schedules the model downloads on WorkManager; its runNow cancels the pending ones (case 6 of
     * ServiceProviderFactory).
     */
    val icmDetectorProvider: Provider<AwaitableFlag> = DoubleCheck.provider(Provider {
        ModelDownloadCoordinator(modelDownloadRequestsProvider.get(), WorkManager.getInstance(context))
    })

    /**
     * The engine's debug state and events (case 15 of BackoffDelay).
     */
    private val debugStateProvider: Provider<DebugInfo> = DoubleCheck.provider(Provider { DebugStateStore() })

    /**
     * Counts the engine's metrics and logs them once a minute on the device clock's ticker
     * (case 0 of PairProvider).
     */
    val recorderProvider: Provider<TimedStringStore> = DoubleCheck.provider(Provider {
        MetricsCollector(TimeFlowProvider(SystemTimeProvider(TimeRounding())), MetricsFlusher(), RawTimeAggregator())
    })

    /**
     * The engine's managers: the OneCmt engine (OneCmtSensorEngineController, case 11 of
     * ComponentFactory3 over SensorEngineComponentProvider), restarted on each change of its
     * recording settings (RestartingSensorEngine, the default case of DependencyFactory) and run
     * on the engine's dispatchers (ScopedSensorEngine, case 22 of ServiceProviderFactory). Set at
     * the end of construction, below.
     */
    val managersProvider: DelegateFactory<ManagerRegistry> = DelegateFactory()

    /**
     * Saves the downloaded models and tells the sensor flow (case 5 of ServiceFactory).
     */
    val classifierProvider: Provider<SensorClassifier> = DoubleCheck.provider(Provider {
        ModelSaver(sensorSinkProvider.get(), dispatchersProvider.get())
    })

    // case 26 of ServiceProvider2
    private val heartbeatApiProvider: Provider<HeartbeatApi> =
        DoubleCheck.provider(Provider { retrofitProvider.get().create(HeartbeatApi::class.java) })

    /**
     * Sends the stored heartbeats to the backend and then drops them from the database (case 4 of
     * ServiceFactory3 over case 1 of ServiceProviderFactory2 with case 24 of BackoffDelay).
     */
    val uploadTaskProvider: Provider<SuspendRunnable> = DoubleCheck.provider(Provider {
        HeartbeatUploadJob(
            dispatchersProvider.get(),
            DatabaseHeartbeatStore(databaseProvider),
            SessionEventPoster(DoubleCheck.lazy(heartbeatApiProvider), idProvider, Gson()),
            networkErrorExtractor,
        )
    })

    /**
     * The engine's database, shared while it is open (case 3 of ComponentFactory2 over case 10 of
     * BackoffDelay).
     */
    private val databaseProvider: Provider<SensorEngineDatabase> = DoubleCheck.provider(Provider {
        synchronized(SensorEngineDatabase::class) {
            var database = SensorEngineDatabase.instance
            if (database == null || !database.isOpen) {
                database = SensorUtils.createSensorDatabase(context, MigrationList())
            }
            SensorEngineDatabase.instance = database
            database
        }
    })

    // cases 4 and 6 of ComponentFactory2
    private val tickFileSourceProvider: Provider<FileStore> =
        DoubleCheck.provider(Provider { ModelStorage(context, "fil", dispatchersProvider.get()) })

    private val tickFileSinkProvider: Provider<FileStore> =
        DoubleCheck.provider(Provider { ModelStorage(context, "uploads", dispatchersProvider.get()) })

    /**
     * Moves the closed tick files into the upload store, leaving out those of a collect-only
     * period (case 3 of ServiceFactory3 over case 3 of ServiceProvider2 with case 7 of
     * ProviderFactory3, and case 4 of ServiceProvider2).
     */
    private val tickFileManagerProvider: Provider<TickFileManager> = DoubleCheck.provider(Provider {
        TickFileCollector(
            tickFileSinkProvider.get(),
            tickFileSourceProvider.get(),
            BatchCompressor(UploadConfigHolder(configuration.sensorEngineUploadConfiguration)),
            StaleFileFilter(databaseProvider),
        )
    })

    /**
     * Uploads the tick files and purges the old ones (case 21 of ServiceProviderFactory over case 6
     * of ServiceFactory3 with case 2 of ComponentFactory2 and case 25 of ServiceProvider2, and
     * case 3 of SensorComponentProvider with the clocks of case 9 of BackoffDelay and case 3 of
     * ServiceProvider).
     */
    val uploadSchedulerProvider: Provider<TickFileUploadFacade> = DoubleCheck.provider(Provider {
        UploadCoordinator(
            TickFilesUploaderImpl(
                dispatchersProvider.get(),
                tickFileManagerProvider.get(),
                TickUploader(idProvider, retrofitProvider.get().create(UploadApi::class.java)),
                networkErrorExtractor,
            ),
            DefaultTickFilePurger(
                tickFileManagerProvider.get(),
                SystemTimeProvider(TimeRounding()),
                FilterClock(filterEngineBridge),
            ),
            PriorityJobRunner(),
        )
    })

    /**
     * The heartbeat trigger and force-upload coordinator (case 2 of PlaybackModeProvider) and the
     * sensor data uploader it runs (case 5 of DependencyFactory: Uploader over DataBatchRepository)
     * are not part of this build yet: the uploader's chunk builder and upload client, and the
     * heartbeat trigger's recording state, are not built; until a delegate is set, get() throws
     * IllegalStateException.
     */
    val uploadManagerProvider: DelegateFactory<UploadManager> = DelegateFactory()

    val syncActionProvider: DelegateFactory<SyncAction> = DelegateFactory()

    /**
     * The engine's dispatchers, on the two handlers' threads (case 1 of ServiceProvider2 over case 1
     * of SingletonProvider).
     */
    private val dispatchersProvider: Provider<EngineDispatcherProvider> =
        DoubleCheck.provider(Provider { SensorDispatchers(handlersProvider.get()) })

    // case 1 of SingletonProvider: the engine's main and worker handler threads
    private val handlersProvider: Provider<SensorEngineHandlerProvider> = DoubleCheck.provider(Provider { SensorEngineHandlerThreads() })

    /**
     * The backend's Retrofit over the engine's client: the base URL ends in '/' and bodies go
     * through Gson with nulls serialized (case 3 of ServiceProviderFactory2, case 28 of BackoffDelay).
     */
    private val retrofitProvider: Provider<Retrofit> = DoubleCheck.provider(Provider {
        val builder = Retrofit.Builder()
        builder.client(httpClient)
        val baseUrl = configuration.baseUrl
        if (baseUrl.length <= 0 || baseUrl[baseUrl.lastIndex] != '/') {
            builder.baseUrl("$baseUrl/")
        } else {
            builder.baseUrl(baseUrl)
        }
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().serializeNulls().create()))
        builder.build()
    })

    // case 11 of SensorComponentFactory
    private val modelDownloadApiProvider: Provider<ModelDownloadApi> =
        DoubleCheck.provider(Provider { retrofitProvider.get().create(ModelDownloadApi::class.java) })

    /**
     * The sensor flow's sink: the connection SensorFlowProvider makes (the default case of
     * ProviderFactory3 over case 0 of DependencyFactory), set up on the worker handler's thread and
     * fed on the serial dispatcher.
     */
    val sensorSinkProvider: Provider<SensorSink> = DoubleCheck.provider(Provider {
        SensorFlowProvider().apply {
            kvWriterAdapter = sdkVersions
            networkClient = filterEngineProvider
            okHttpClient = context
            remoteConfigManager = handlersProvider.get()
            workSerializer = SensorFlowLogAdapter()
            registeredPackages = SensorFlowCallbacks()
            payloadBuilder = dispatchersProvider.get()
        }.createConnection()
    })

    /**
     * Downloads the requested models from the backend into the cache directory (case 2 of
     * ComponentFactory).
     */
    internal val configResolverProvider: Provider<ConfigResolver> = DoubleCheck.provider(Provider {
        ModelDownloader(
            context,
            TaggedDelegate(modelDownloadApiProvider),
            sensorSinkProvider.get(),
            dispatchersProvider.get(),
            networkErrorExtractor,
        )
    })

    /**
     * The wakeup geofence planter (case 2 of ServiceComponentFactory, WakeupGeofencePlanter), bound in
     * init over the engine's recording manager, its permission refresher (PermissionRefresherImpl)
     * and its location data repository (LocationDataRepository).
     */
    val eventHandlerProvider: DelegateFactory<StartStopControl> = DelegateFactory()

    // The managers' graph (the OneCmt engine's part). Case 2 of BackoffDelay: the engine's scope.
    private val engineScopeProvider: Provider<CoroutineScope> =
        DoubleCheck.provider(Provider { CoroutineScope(Dispatchers.Default) })

    private val engineConfigurationProvider: Provider<EngineConfiguration> =
        DoubleCheck.provider(Provider { SensorEngineConfigMapper().createEngine(configuration) })

    private val sensorCheckerProvider: Provider<SensorChecker> = DoubleCheck.provider(Provider {
        SensorCapabilities(availabilityProvider.get(), SensorAvailability(context.getSystemService(SensorManager::class.java)))
    })

    private val playbackProvider: Provider<UnavailableSensorPlayback> =
        DoubleCheck.provider(Provider { UnavailableSensorPlayback() })

    private val sensorRecorderProvider: Provider<StubSensorRecorder> = DoubleCheck.provider(Provider { StubSensorRecorder() })

    // cases 1 and 3 of BackoffDelay: the mode changer's transitions, and the stateful one's
    private val stateChangerProvider: Provider<EventChannelSource> =
        DoubleCheck.provider(Provider { StateTransitionHolder(1) })

    private val statefulStateChangerProvider: Provider<EventChannelSource> =
        DoubleCheck.provider(Provider { StateTransitionHolder(0) })

    private val enhancedTripProvider: Provider<SensorRecordingController> = DoubleCheck.provider(Provider {
        EnhancedTripRecordingStateHolder(sensorCheckerProvider.get(), engineConfigurationProvider.get())
    })

    /**
     * The recording state machine (case 5 of ServiceComponentFactory): each state's handler is the
     * ImpactRequestRouter slot of its RequestType; the OneCmt engine's driving state has its
     * factory, the states of the other engines are inactive here.
     */
    private val tripRecordingProvider: Provider<TripRecordingController> = DoubleCheck.provider(Provider {
        val driving = BasicDrivingStateConfigFactory(configProvider, sensorCheckerProvider.get(), effectiveConfigSource)
        fun inactive(state: RequestType) = InactiveStateFactory(state.name)
        TripRecordingController(
            ModeStateFactory(stateChangerProvider.get(), statefulStateChangerProvider.get()),
            ImpactRequestRouter(
                inactive(RequestType.NOLO_COOLDOWN), inactive(RequestType.NOLO_DRIVING),
                inactive(RequestType.NOLO_MOVING), inactive(RequestType.NOLO_STILL),
                driving, inactive(RequestType.ONE_CMT_NOT_DRIVING), inactive(RequestType.PAUSED),
                inactive(RequestType.UBI_COOLDOWN), inactive(RequestType.UBI_DRIVING),
                inactive(RequestType.UBI_GEOFENCING), inactive(RequestType.UBI_MOVING),
                inactive(RequestType.UBI_REQUESTING), inactive(RequestType.UBI_WARMUP),
                inactive(RequestType.EXT_DRIVING), inactive(RequestType.EXT_NOT_DRIVING),
                inactive(RequestType.AAOS_DRIVING), inactive(RequestType.AAOS_NOT_DRIVING),
                inactive(RequestType.MANUAL),
            ),
            engineScopeProvider.get(),
            NoLoStateHolder(sdkConfiguration, dispatchersProvider.get(), sensorCheckerProvider.get()),
            enhancedTripProvider.get(),
            GpsStateFlowSource(
                LocationAuthorizationProvider(permissionCheckerProvider.get(), context.getSystemService(LocationManager::class.java)),
            ),
            SampleFlowHolder(engineScopeProvider.get()),
            PlaybackStatusProvider(sensorRecorderProvider.get(), playbackProvider.get(), engineConfigurationProvider.get()),
        )
    })

    private val filterClockProvider: Provider<Timing> = DoubleCheck.provider(Provider { FilterClock(filterEngineBridge) })

    private val timeProvider: Provider<TimeProvider2> = DoubleCheck.provider(Provider { SystemTimeProvider(TimeRounding()) })

    // case 12 of ComponentFactory3: the hardware sensors' flows
    private val sensorFlowsProvider: Provider<FlowFactory> = DoubleCheck.provider(Provider {
        SensorManagerFlowFactory(context.getSystemService(SensorManager::class.java), handlersProvider.get(), sdkConfiguration)
    })

    // The drive state (Driving or not), read by the engine and by the tick writing collector
    private val drivingStateProvider: Provider<RecordingSession> = DoubleCheck.provider(Provider {
        RecordingSession(dispatchersProvider.get(), tripRecordingProvider.get(), filterClockProvider.get(), UuidProvider())
    })

    /**
     * The recording's configuration tuple that the tick writing collector keeps (ConfigTupleBuilder,
     * not part of this build yet); until a delegate is set, get() throws IllegalStateException.
     */
    val unboundConfigTupleProvider: DelegateFactory<ConfigTuple> = DelegateFactory()

    /**
     * The collectors of the engine's pipelines whose classes are not part of this build yet
     * (the TrueMotion streams' own); until a delegate is set, get() throws IllegalStateException.
     */
    val unboundCollectorProvider: DelegateFactory<ConfigurableCollector> = DelegateFactory()

    private val collectorsProvider: Provider<CollectorStateHub> = DoubleCheck.provider(Provider {
        val sensors = InitialValue(21)
        val unbound = unboundCollectorProvider
        CollectorStateHub(
            accelerometerCollector = Provider { AccelerometerCollector(sensorFlowsProvider.get(), sensors, timeProvider.get()) },
            activityRecognitionCollector = unbound,
            androidAutoStatusCollector = unbound,
            audioModeCollector = Provider {
                ThrottledConfigFlow(AudioSource(context.getSystemService(AudioManager::class.java)), timeProvider.get(), filterClockProvider.get())
            },
            audioStateCollector = unbound,
            batteryTupleCollector = Provider {
                PowerAwareStateFlowSource(BroadcastFlowSource(context), context.getSystemService(PowerManager::class.java), filterClockProvider.get(), StickyIntentReceiver(context))
            },
            geofenceCollector = unbound,
            gravityCollector = Provider { GravityCollector(sensorFlowsProvider.get(), sensors, timeProvider.get()) },
            gyroscopeCollector = Provider { GyroscopeCollector(sensorFlowsProvider.get(), sensors, timeProvider.get()) },
            locationCollector = unbound,
            locationTupleCollector = Provider {
                val permissionsManager = managersProvider.get().permissionsManager
                LocationTripSource(
                    // the fix's wall-clock time in microseconds
                    object : NetworkDataSource {
                        override fun toWallClock(timeMillis: Long) = TimeUnit.MILLISECONDS.toMicros(timeMillis)
                    },
                    LocationDataRepository(
                        PlayServicesLocationProvider(context),
                        context.getSystemService(LocationManager::class.java),
                        handlersProvider.get(),
                        PermissionRefresherImpl(permissionsManager, SelfPermissionChecker(context), permissionsManager.missingPermissions),
                    ),
                    timeProvider.get(),
                )
            },
            magnetometerCollector = Provider { MagnetometerCollector(sensorFlowsProvider.get(), sensors, timeProvider.get()) },
            phoneCollector = Provider {
                val permissionsManager = managersProvider.get().permissionsManager
                CrashSettingsDao(
                    PhoneSensorFlows(
                        BroadcastFlowSource(context),
                        context.getSystemService(TelephonyManager::class.java),
                        buildInfoProvider.get(),
                        permissionCheckerProvider.get(),
                        PermissionRefresherImpl(permissionsManager, SelfPermissionChecker(context), permissionsManager.missingPermissions),
                    ),
                    timeProvider.get(),
                    filterClockProvider.get(),
                )
            },
            pressureCollector = Provider { PressureSensorSource(sensorFlowsProvider.get(), sensors, timeProvider.get()) },
            quaternionGameRotationCollector = Provider { SensorEventCollector(sensorFlowsProvider.get(), sensors, timeProvider.get()) },
            quaternionRotationCollector = Provider { QuaternionRotationCollector(sensorFlowsProvider.get(), sensors, timeProvider.get()) },
            screenCollector = Provider {
                DisplayStateFlowSource(SensorStateHolder(BroadcastFlowSource(context), engineScopeProvider.get()), timeProvider.get(), filterClockProvider.get())
            },
            screenStateCollector = unbound,
            significantMotionCollector = unbound,
            startStopTupleCollector = Provider {
                DrivingConfigFlow(
                    drivingStateProvider.get(),
                    timeProvider.get(),
                    filterClockProvider.get(),
                    context.applicationContext.getSharedPreferences("truemotion-recording.preferences", 0),
                    ConfirmationState { unboundConfigTupleProvider.get() },
                )
            },
            stateChangeCollector = unbound,
            stateCollector = Provider { BatteryTimeSampler(timeProvider.get(), filterClockProvider.get(), StickyBatteryState(StickyIntentReceiver(context))) },
            telephoneTupleCollector = unbound,
            userAccelerationCollector = Provider { UserAccelerationCollector(sensorFlowsProvider.get(), sensors, timeProvider.get()) },
            userActivityTransitionTupleCollector = unbound,
            userActivityTupleCollector = unbound,
            sensorRecorderProvider = unbound,
            providerFactory = unbound,
        )
    })

    // The sensor flow's data sink (SentToSensorListener), shared by its processor and the session
    private val sensorFlowDataSinkProvider: Provider<SensorFlowSinkImpl> = DoubleCheck.provider(Provider {
        SensorFlowSinkImpl(sensorSinkProvider.get(), dispatchersProvider.get())
    })

    /**
     * The processors of the engine's pipelines whose classes are not part of this build yet (the
     * TrueMotion pipelines' state timeout, Pablo, finalization, state exit, encoding and database
     * processors); until a delegate is set, get() throws IllegalStateException.
     */
    val unboundProcessorProvider: DelegateFactory<SensorDataPipeline> = DelegateFactory()

    private val processorsProvider: Provider<ProcessorGroup> = DoubleCheck.provider(Provider {
        val scope = engineScopeProvider.get()
        val unbound = unboundProcessorProvider
        ProcessorGroup(
            filterEngineHardwareSensorProcessor = DoubleCheck.provider(Provider { FilterProcessor(filterEngineBridge, configProvider, scope) }),
            stateTimeoutProcessor = unbound,
            timestampNormalizationProcessor = DoubleCheck.provider(Provider { TimestampProcessor(scope) }),
            pabloProcessor = unbound,
            dataFinalizationProcessor = unbound,
            stateExitProcessor = unbound,
            // case 4 of ComponentFactory (the first commit types this slot FilterEngineTupleProcessor)
            filterEngineBWriterProcessor = DoubleCheck.provider(Provider {
                TupleProcessor(
                    filterEngineBridge,
                    TuplePusher(filterEngineBridge, TupleJsonSerializer(GsonBuilder().serializeNulls().create(), Gson())),
                    DelayUntilStartConfig(predicate = NotStateChangeFilter),
                    RawModeConfigurator(sdkConfiguration, SecureRandom(System.currentTimeMillis().toString().toByteArray(Charsets.UTF_8))),
                    sdkConfiguration,
                    scope,
                )
            }),
            encodingProcessor = unbound,
            databaseProcessor = unbound,
            // case 6 of ServiceFactory (the first commit types this slot FilterEngineSemanticLabelProcessor)
            filterEngineProcessor = DoubleCheck.provider(Provider { TupleForwarder(scope) }),
            sensorFlowProcessor = DoubleCheck.provider(Provider { SensorDataSinkProcessor(scope, sensorFlowDataSinkProvider.get()) }),
            sdcToFilterV5ConverterProcessor = null,
        )
    })

    // the default case of ComponentFactory: the sensor types the running collectors give the sensor flow
    private val collectorSetReporterProvider: Provider<EventDeleter> = DoubleCheck.provider(Provider {
        SensorTypeEmitter(
            StateRegistry(),
            sensorSinkProvider.get(),
            idProvider,
            dispatchersProvider.get(),
            context.getSystemService(SensorManager::class.java),
        )
    })

    // case 3 of DependencyFactory
    private val pipelineProvider: Provider<EventProcessor> = DoubleCheck.provider(Provider {
        SensorPipelineRunner(
            tripRecordingProvider.get(),
            collectorsProvider.get(),
            processorsProvider.get(),
            dispatchersProvider.get(),
            engineConfigurationProvider.get(),
            collectorSetReporterProvider.get(),
        )
    })

    /**
     * The heartbeat coordinator (HeartbeatCollector2) is not part of this build yet; until a
     * delegate is set, get() throws IllegalStateException.
     */
    val heartbeatCoordinatorProvider: DelegateFactory<HeartbeatToggle> = DelegateFactory()

    // case 0 of DependencyProvider2; its heartbeat coordinator and upload manager are read when called
    private val recordingManagerProvider: Provider<SensorEngineRecordingManager> = DoubleCheck.provider(Provider {
        RecordingManagerImpl(
            tripRecordingProvider.get(),
            RecordingStateStore(),
            object : HeartbeatToggle {
                override var enabled: Boolean
                    get() = heartbeatCoordinatorProvider.get().enabled
                    set(value) {
                        heartbeatCoordinatorProvider.get().enabled = value
                    }

                override suspend fun flush() = heartbeatCoordinatorProvider.get().flush()
            },
            enhancedTripProvider.get(),
            object : UploadManager {
                override suspend fun upload(reason: HeartbeatReason, data: HeartbeatPushData) =
                    uploadManagerProvider.get().upload(reason, data)

                override suspend fun forceUpload() = uploadManagerProvider.get().forceUpload()
            },
            engineScopeProvider.get(),
        )
    })

    /**
     * The OneCmt engine (SensorEngineComponentProvider's controller): its managers and the steps
     * of its start and of each recording session.
     */
    private val oneCmtEngineProvider: Provider<ManagerRegistry> = DoubleCheck.provider(Provider {
        SensorEngineComponentProvider(
            InstanceFactory.create(configProvider) as InstanceFactory<*>,
            InstanceFactory.create(filterEngineBridge) as InstanceFactory<*>,
            Provider { EngineCrashManager() },
            Provider { PermissionStateTracker(permissionCheckerProvider.get(), RequiredPermissions(buildInfoProvider.get())) },
            recordingManagerProvider,
            playbackProvider,
            sensorRecorderProvider,
            InstanceFactory.create(filterEngineManager) as InstanceFactory<*>,
            Provider { SensorFlowManagerImpl(collectorSetReporterProvider.get()) },
            Provider {
                FileRotationUploader(
                    FilterRotator(dispatchersProvider.get(), filterEngineBridge, tickFileManagerProvider.get()),
                    UploadConfigHolder(configuration.sensorEngineUploadConfiguration),
                    uploadSchedulerProvider.get(),
                )
            },
            Provider { EngineHardBrakeDetector(engineScopeProvider.get()) },
            InstanceFactory.create(manualStateManager) as InstanceFactory<*>,
            Provider { EngineImpactManager() },
            Provider { ExternalDiagnosticsHandler(diagnosticsDatabaseSinkProvider, Provider { EventBus(filterEngineBridge) }) },
            Provider {
                TickUploadTrigger(
                    idProvider,
                    uploadSchedulerProvider.get(),
                    context.applicationContext.getSharedPreferences("truemotion-recording.preferences", 0),
                )
            },
            Provider { TickFilePurgeScheduler(WorkManager.getInstance(context)) },
            InstanceFactory.create(sdkConfiguration) as InstanceFactory<*>,
            Provider { FilterEngineConfigFactory() },
            tripRecordingProvider,
            // The session's uploaders (case 8 of ComponentFactory3; its OneCmt provider is not in
            // the first commit): the OneCmt pipelines store no sensor rows (they have no database
            // processor), so of SessionUploadersRunner's uploaders the heartbeats' and the tick files'
            // have work.
            Provider {
                SessionUploadersRunner(
                    object : SyncAction {
                        override suspend fun sync() {}
                    },
                    uploadTaskProvider.get(),
                    uploadSchedulerProvider.get(),
                    dispatchersProvider.get(),
                )
            },
            pipelineProvider,
            Provider {
                SensorAndUploadHelper(
                    manualStateManager as ManualStateFlowSource,
                    statefulStateChangerProvider.get(),
                    ManualModeStates(RequestType.ONE_CMT_DRIVING, RequestType.ONE_CMT_NOT_DRIVING),
                )
            },
            Provider {
                WakeLockController(tripRecordingProvider.get(), context.getSystemService(PowerManager::class.java), effectiveConfigSource)
            },
            collectorSetReporterProvider,
            icmDetectorProvider,
            engineScopeProvider,
            playbackProvider,
            drivingStateProvider,
            Provider {
                SensorFlowStarter(DozeStateObserver(BroadcastFlowSource(context), context.getSystemService(PowerManager::class.java)))
            },
            Provider { GooglePlayServicesStateWatcher(PlayServicesStatusMonitor(GoogleApiAvailabilityLight.getInstance(), context)) },
            sensorFlowDataSinkProvider,
        ).get() as ManagerRegistry
    })

    /**
     * The diagnostics sink of the EventData mode (DiagnosticsSink, case 3 of ComponentFactory3),
     * which the OneCmt engine does not select, is not part of this build yet; until a delegate is
     * set, get() throws IllegalStateException.
     */
    val diagnosticsDatabaseSinkProvider: DelegateFactory<SensorEngineExternalDiagnosticsSink> = DelegateFactory()

    init {
        DelegateFactory.setDelegate(managersProvider, DoubleCheck.provider(Provider<ManagerRegistry> {
            ScopedSensorEngine(
                RestartingSensorEngine(
                    engineConfigurationProvider.get(),
                    dataListener,
                    oneCmtEngineProvider.get(),
                    sdkConfiguration,
                    sensorSinkProvider.get(),
                    availabilityProvider.get(),
                ),
                dispatchersProvider.get(),
            )
        }))
        DelegateFactory.setDelegate(eventHandlerProvider, DoubleCheck.provider(Provider<StartStopControl> {
            val permissionsManager = managersProvider.get().permissionsManager
            val permissionRefresher = PermissionRefresherImpl(
                permissionsManager,
                SelfPermissionChecker(context),
                permissionsManager.missingPermissions,
            )
            WakeupGeofencePlanter(
                context,
                LocationServices.getGeofencingClient(context),
                LocationDataRepository(
                    PlayServicesLocationProvider(context),
                    context.getSystemService(LocationManager::class.java),
                    handlersProvider.get(),
                    permissionRefresher,
                ),
                tripRecordingProvider.get(),
                permissionRefresher,
                dispatchersProvider.get(),
                context.applicationContext.getSharedPreferences("truemotion-recording.preferences", 0),
                FallbackHandler,
                sdkConfiguration,
                SampleRateConfiguration(0),
            )
        }))
    }

    val managers: ManagerRegistry
        get() = managersProvider.get()

    val classifier: SensorClassifier
        get() = classifierProvider.get()

    val uploadTask: SuspendRunnable
        get() = uploadTaskProvider.get()

    fun getUploadScheduler(): TickFileUploadFacade = uploadSchedulerProvider.get()

    val uploadManager: UploadManager
        get() = uploadManagerProvider.get()

    val syncAction: SyncAction
        get() = syncActionProvider.get()

    internal val configResolver: ConfigResolver
        get() = configResolverProvider.get()

    val debugInfo: DebugInfo
        get() = debugStateProvider.get()

    /**
     * The engine's handler of wakeup geofence breaks and boot completion.
     */
    fun eventHandler(): StartStopControl = eventHandlerProvider.get()
}
