package app.sensor

import android.app.ActivityManager
import android.content.Context
import android.os.Build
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
    private val effectiveConfigSource: EffectiveConfigSource2,
    private val configProvider: ConfigProvider4,
    private val dataListener: DataListener,
    private val filterEngineManager: SensorEngineFilterEngineManager,
    private val filterEngineProvider: FilterEngineProvider2,
    private val filterEngineBridge: FilterEngineBridge,
) {

    // case 25 of BackoffDelay
    private val buildInfoProvider: Provider<BuildInfo> = DoubleCheck.provider(Provider { DeviceInfo2() })

    // case 1 of SystemServiceProvider2
    private val activityManagerProvider: Provider<ActivityManager> =
        DoubleCheck.provider(Provider { context.getSystemService(ActivityManager::class.java) })

    // case 11 of SystemServiceProvider2
    private val permissionCheckerProvider: Provider<StringPredicate> =
        DoubleCheck.provider(Provider { PermissionChecker2(context) })

    /**
     * The last recorded process exit: read from ActivityManager from API 30 on, none before (case 0
     * of ProviderFactory3 around case 2 of ServiceProviderFactory).
     */
    val processExitInfoProvider: Provider<ConfigProvider3> = DoubleCheck.provider(Provider {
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
    private val modelDownloadRequestsProvider: Provider<FlowSource2> =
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
     * The engine's managers, bound by the engine's own part of the graph (the TrueMotion and
     * OneCmt engines with their collectors and recording, case 11 of ComponentFactory3), which is
     * not part of this build yet; until a delegate is set, get() throws IllegalStateException.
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
        HeartbeatUploadWorker2(
            dispatchersProvider.get(),
            HeartbeatStore2(databaseProvider),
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
    val uploadSchedulerProvider: Provider<UploadScheduler4> = DoubleCheck.provider(Provider {
        UploadCoordinator(
            TickFileUploader2(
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
    private val dispatchersProvider: Provider<DispatcherProvider2> =
        DoubleCheck.provider(Provider { SensorDispatchers(handlersProvider.get()) })

    // case 1 of SingletonProvider: the engine's main and worker handler threads
    private val handlersProvider: Provider<HandlerProvider3> = DoubleCheck.provider(Provider { HandlerProvider2() })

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
     * fed on the serial dispatcher. Without the native sensor flow library the first get() throws
     * the library's UnsatisfiedLinkError; a later one gets the no-op sink.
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
     * The wakeup geofence planter (case 2 of ServiceComponentFactory, GeofencePlanter2), bound by
     * the engine's own part of the graph: it needs the engine's recording manager, its permission
     * refresher and its location data repository, none of which is part of this build yet; until a
     * delegate is set, get() throws IllegalStateException.
     */
    val eventHandlerProvider: DelegateFactory<StartStopControl> = DelegateFactory()

    val managers: ManagerRegistry
        get() = managersProvider.get()

    val classifier: SensorClassifier
        get() = classifierProvider.get()

    val uploadTask: SuspendRunnable
        get() = uploadTaskProvider.get()

    fun getUploadScheduler(): UploadScheduler4 = uploadSchedulerProvider.get()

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
