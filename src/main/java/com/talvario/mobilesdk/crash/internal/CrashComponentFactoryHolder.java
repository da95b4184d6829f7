/*
 * Builds the crash module's object graph. `create` hands out a factory whose `create` null-checks
 * eight dependencies and constructs `CrashComponentImpl`. That constructor stores the dependencies
 * later getters need, then runs `initialize` to set up providers for the long-lived pieces.
 * Providers wrapped with `dagger.internal.DoubleCheck` compute their value on the first `get` and
 * return it again afterwards, so the database, the Retrofit instance, the API objects and the
 * triage manager are shared by everything one component builds. Most getters instead assemble
 * fresh repositories, managers and tasks on every call, reaching the shared pieces through those
 * providers.
 */
package com.talvario.mobilesdk.crash.internal;

import android.content.Context;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;
import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager;
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager;
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager;
import com.talvario.mobilesdk.crash.internal.database.CrashDatabase;
import com.talvario.mobilesdk.crash.tminternal.CmtCrashConfiguration;
import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings;
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory;
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.CmtNetworkErrorExtractor;
import com.talvario.mobilesdk.internalcoreapi.tminternal.push.CmtPushDispatcher;
import com.talvario.mobilesdk.util.tminternal.di.module.UtilModule_ProvideClocksFactory;
import com.talvario.mobilesdk.util.tminternal.di.module.UtilModule_ProvideCoroutineScopeFactory;
import com.talvario.mobilesdk.util.tminternal.di.module.UtilModule_ProvideDispatchersFactory;
import com.talvario.mobilesdk.util.tminternal.di.module.UtilModule_ProvideTimeProviderFactory;
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager;

import java.security.SecureRandom;
import java.util.Objects;

/**
 * Static entry point for building the crash AsyncCrashComponent. It holds no state and cannot be
 * instantiated.
 */
public final class CrashComponentFactoryHolder {

    private CrashComponentFactoryHolder() {
    }

    /**
     * Returns a new stateless factory per call. Any instance builds components the same way, and
     * each component it builds gets its own set of memoizing providers.
     */
    public static AsyncCrashComponent.CrashComponentFactory create() {
        return new CrashComponentFactoryImpl();
    }

    /**
     * Only `create` above can make this factory, since its constructor is private.
     */
    public static final class CrashComponentFactoryImpl implements AsyncCrashComponent.CrashComponentFactory {

        private CrashComponentFactoryImpl() {
        }

        @Override
        public AsyncCrashComponent create(CmtCrashConfiguration configuration, CmtIdProvider idProvider, CmtPushDispatcher pushDispatcher, CmtApiLoggerFactory apiLoggerFactory, CmtNetworkErrorExtractor networkErrorExtractor, SensorEngineImpactManager impactManager, Context context, okhttp3.OkHttpClient okHttpClient) {
            // Checks run in parameter order and throw `NullPointerException` before anything is
            // built. With only `context` null, for example, the first six checks pass, the
            // `context` check throws, and no provider is created.
            Objects.requireNonNull(configuration);
            Objects.requireNonNull(idProvider);
            Objects.requireNonNull(pushDispatcher);
            Objects.requireNonNull(apiLoggerFactory);
            Objects.requireNonNull(networkErrorExtractor);
            Objects.requireNonNull(impactManager);
            Objects.requireNonNull(context);
            Objects.requireNonNull(okHttpClient);
            return new CrashComponentImpl(configuration, idProvider, pushDispatcher, apiLoggerFactory, networkErrorExtractor, impactManager, context, okHttpClient);
        }
    }

    public static final class CrashComponentImpl implements AsyncCrashComponent {
        private final CrashComponentImpl component = this;

        /**
         * Kept as fields because the per-call builders below read them directly instead of through
         * a provider. `idProvider` feeds many repositories, `pushDispatcher` only
         * `createRoadsideHelper`, `impactManager` only `createTriageManager`, and
         * `networkErrorExtractor` only `createTriggerStore`.
         */
        private final CmtIdProvider idProvider;
        private final CmtPushDispatcher pushDispatcher;
        private final SensorEngineImpactManager impactManager;
        private final CmtNetworkErrorExtractor networkErrorExtractor;
        /**
         * Read directly by the state-store, id-filter, WorkManager and
         * `getCrashNotificationManager` lookups, each of which builds its object from it on every
         * call. The database reaches the context through `appContextProvider` instead.
         */
        private final Context context;

        /**
         * Provider fields are raw, so each use casts `get()` to the expected type. A provider
         * wired to the wrong factory in `initialize` still compiles and only fails with
         * `ClassCastException` when a getter first uses it.
         */
        private dagger.internal.Provider configurationProvider;

        private dagger.internal.Provider okHttpClientProvider;

        private dagger.internal.Provider crashLoggerProvider;

        private dagger.internal.Provider retrofitProvider;

        private dagger.internal.Provider dataStoreProvider;

        private dagger.internal.Provider appContextProvider;

        /**
         * Memoized, so every `databaseProvider.get()` in the builders below, including the three
         * in `createRoadsideRepository`, returns the same `CrashDatabase`. The DAOs taken from it
         * are fetched again on each call.
         */
        private dagger.internal.Provider databaseProvider;

        private dagger.internal.Provider crashEventDaoProvider;

        private dagger.internal.Provider crashDaoProvider;

        private dagger.internal.Provider cmtIdProviderProvider;

        private dagger.internal.Provider crashRepositoryProvider;

        private dagger.internal.Provider crashTriageRepositoryProvider;

        /**
         * Not memoized: `CrashRepositoryManagerFactory` builds a new `CrashRepositoryManager` on
         * each `get`, over whatever `crashRepositoryProvider` returns at that moment.
         */
        private dagger.internal.Provider crashManagerProvider;

        private dagger.internal.Provider crashTriageManagerImplProvider;

        private dagger.internal.Provider crashTriageManagerProvider;

        /**
         * Filled from `ConfigApiProvider` over the shared Retrofit provider. Because it is
         * memoized, the settings and polling-configuration repositories receive the very same
         * object.
         */
        private dagger.internal.Provider crashTriageDaoProvider;

        /**
         * Cast to `RoadsideServiceApi` in `createRoadsideRepository`.
         */
        private dagger.internal.Provider roadsideApiProvider;

        /**
         * Cast to `ImpactAlertApi` in `createTriggerStore`.
         */
        private dagger.internal.Provider settingsApiProvider;

        /**
         * `configuration` and `okHttpClient` are not kept as fields; they enter the graph only as
         * `InstanceFactory` providers built in `initialize`.
         */
        private CrashComponentImpl(CmtCrashConfiguration configuration, CmtIdProvider idProvider, CmtPushDispatcher pushDispatcher, CmtApiLoggerFactory apiLoggerFactory, CmtNetworkErrorExtractor networkErrorExtractor, SensorEngineImpactManager impactManager, Context context, okhttp3.OkHttpClient okHttpClient) {
            this.idProvider = idProvider;
            this.pushDispatcher = pushDispatcher;
            this.impactManager = impactManager;
            this.networkErrorExtractor = networkErrorExtractor;
            this.context = context;
            // Runs last, so every provider field is set before the constructor returns and before
            // any getter can call `get` on one.
            initialize(configuration, idProvider, pushDispatcher, apiLoggerFactory, networkErrorExtractor, impactManager, context, okHttpClient);
        }

        /**
         * Order matters here. Each provider object receives the field values passed to its
         * constructor at that moment, so a field must be assigned before any line that passes it
         * on. For example, moving retrofitProvider below dataStoreProvider would give
         * ApiServiceProvider a null.
         */
        private void initialize(CmtCrashConfiguration configuration, CmtIdProvider idProvider, CmtPushDispatcher pushDispatcher, CmtApiLoggerFactory apiLoggerFactory, CmtNetworkErrorExtractor networkErrorExtractor, SensorEngineImpactManager impactManager, Context context, okhttp3.OkHttpClient okHttpClient) {
            // `InstanceFactory` returns the very object it was given on every `get`, so it needs
            // no memoizing wrapper.
            this.configurationProvider = dagger.internal.InstanceFactory.create(configuration);
            this.okHttpClientProvider = dagger.internal.InstanceFactory.create(okHttpClient);
            // The logger, Retrofit, API, database and triage-manager providers go through
            // dagger.internal.DoubleCheck.provider. The DAO, repository and CrashRepositoryManagerFactory providers are stored exactly
            // as constructed.
            this.crashLoggerProvider = dagger.internal.DoubleCheck.provider(CrashLoggerProvider.create());
            // `DoubleCheck` defers the delegate: no Retrofit instance is built here. It is built
            // on the first `get` of `retrofitProvider`, and later gets reuse it.
            this.retrofitProvider = dagger.internal.DoubleCheck.provider(new RetrofitProvider(this.configurationProvider, this.okHttpClientProvider, this.crashLoggerProvider));
            // Cast to `CrashAssistApi` by both `createCrashRepository` and
            // `createCrashLocationRepository`, so both share one API object.
            this.dataStoreProvider = dagger.internal.DoubleCheck.provider(new ApiServiceProvider(this.retrofitProvider));
            this.appContextProvider = dagger.internal.InstanceFactory.create(context);
            // `CrashDatabaseProvider` is asked only on the first `databaseProvider.get()`, once
            // per component.
            this.databaseProvider = dagger.internal.DoubleCheck.provider(new CrashDatabaseProvider(this.appContextProvider));
            // Left unwrapped: each `get` goes to the delegate, which holds the memoized database
            // provider.
            this.crashEventDaoProvider = new CrashEventDaoProvider(this.databaseProvider);
            this.crashDaoProvider = new CrashDaoFactory(this.databaseProvider);
            this.cmtIdProviderProvider = dagger.internal.InstanceFactory.create(idProvider);
            // Feeds only the triage path, through `crashManagerProvider` and
            // `CrashStateMachineFactory`. The public getters build `CrashRepositoryImpl` directly
            // in `createCrashRepository` instead.
            this.crashRepositoryProvider = new CrashReporterProvider(this.dataStoreProvider, this.crashEventDaoProvider, this.crashDaoProvider, this.cmtIdProviderProvider, UtilModule_ProvideDispatchersFactory.create());
            // Used only by `CrashStateMachineFactory` below.
            this.crashTriageRepositoryProvider = new CrashCountdownTimerFactory(this.dataStoreProvider, UtilModule_ProvideClocksFactory.create(), this.cmtIdProviderProvider, UtilModule_ProvideDispatchersFactory.create());
            this.crashManagerProvider = new CrashRepositoryManagerFactory(this.crashRepositoryProvider);
            // Memoized, so `CrashStateMachineFactory`'s `get` runs at most once per component,
            // however many times the triage manager is requested.
            this.crashTriageManagerImplProvider = dagger.internal.DoubleCheck.provider(new CrashStateMachineFactory(this.crashRepositoryProvider, this.crashTriageRepositoryProvider, this.crashManagerProvider));
            // The memoized impl provider itself, not its value, goes to
            // `CrashTriageManagerProvider`. The outer `DoubleCheck` makes `getCrashTriageManager`
            // return the same object on every call.
            this.crashTriageManagerProvider = dagger.internal.DoubleCheck.provider(new CrashTriageManagerProvider(this.crashTriageManagerImplProvider));
            // This field yields the object that the settings and polling-configuration
            // repositories cast to CrashSettingsApi.
            this.crashTriageDaoProvider = dagger.internal.DoubleCheck.provider(new ConfigApiProvider(this.retrofitProvider));
            this.roadsideApiProvider = dagger.internal.DoubleCheck.provider(new WorkerApiProvider(this.retrofitProvider));
            this.settingsApiProvider = dagger.internal.DoubleCheck.provider(new UploadApiProvider(this.retrofitProvider));
        }

        private CrashSettingsManagerImpl createSettingsManager() {
            return new CrashSettingsManagerImpl(createCrashEventRepository());
        }

        /**
         * Builds a new settings repository on every call; only the database, the settings API and
         * `idProvider` are shared. `getCrashSettingsManager`, `getInternalCrashSettings`,
         * `getCrashStorage`, `createUploadWorker` and `createRoadsideHelper` therefore each work
         * over their own repository instance.
         */
        private CrashSettingsRepositoryImpl createCrashEventRepository() {
            return new CrashSettingsRepositoryImpl(CrashSettingsDaoProvider.provideCrashSettingsDao((CrashDatabase) this.databaseProvider.get()), (CrashSettingsApi) this.crashTriageDaoProvider.get(), this.idProvider, UtilModule_ProvideDispatchersFactory.provideDispatchers());
        }

        /**
         * The updater receives `idProvider` both directly and inside the repository it is given.
         */
        private CrashSettingsUpdaterImpl createUploadWorker() {
            return new CrashSettingsUpdaterImpl(this.idProvider, createCrashEventRepository(), new DefaultRetryConfiguration());
        }

        private PollingConfigDao createCrashDao() {
            return CrashSessionDaoProvider.provideCrashSessionDao((CrashDatabase) this.databaseProvider.get());
        }

        /**
         * Pairs the session DAO of the shared database with clocks; only `createCrashPolling` uses
         * it.
         */
        private CurrentCrashPollingRepositoryImpl createEventDao() {
            return new CurrentCrashPollingRepositoryImpl(CrashSessionDaoProvider.provideCrashSessionDao((CrashDatabase) this.databaseProvider.get()), UtilModule_ProvideClocksFactory.provideClocks());
        }

        /**
         * Each call gets a `CrashStateStore` made anew from the context.
         */
        private CurrentLocationFetcher createNotificationHelper() {
            return new CurrentLocationFetcher(CrashStateStoreProvider.provideCrashStateStore(this.context));
        }

        private CrashSettingsRefresher createEventHandler() {
            return new CrashSettingsRefresher(createCrashEventRepository());
        }

        /**
         * Same construction as `CrashIdRandomProvider.newInstance`, done inline with a fresh
         * WorkManager lookup and random source on each call.
         */
        private DailyRefreshScheduler createWorkRequestHelper() {
            Object companion = DailyRefreshScheduler.Companion;
            androidx.work.WorkManager workManager = createWorkManager();
            SecureRandom secureRandom = CrashProviders.INSTANCE.provideRandom();
            // If `provideRandom` returns null, this throws `NullPointerException` before any
            // scheduler exists.
            dagger.internal.Preconditions.checkNotNullFromProvides(secureRandom);
            return new DailyRefreshScheduler(this.idProvider, workManager, secureRandom);
        }

        /**
         * Pairs a new `CrashRepositoryManager` with a new roadside repository. `createRoadsideDao`
         * builds `TowServiceImpl` from the same two kinds of argument.
         */
        private EmsServiceImpl createCrashDetector() {
            return new EmsServiceImpl(new CrashRepositoryManager(createCrashRepository()), createRoadsideRepository());
        }

        private LocationClientSource createTriageHelper() {
            return CrashStateStoreProvider.provideCrashStateStore(this.context);
        }

        /**
         * Each call creates two separate ImpactRetryConfiguration objects: one for the reporter
         * and one inside the uploader.
         */
        private ImpactReporter createTriageManager() {
            // Only `impactManager`, `idProvider`, the database and the memoized API objects are
            // shared with other calls. The uploader and the `CrashRepositoryManager` each get
            // fresh objects.
            return new ImpactReporter(this.impactManager, createTriggerStore(), new CrashRepositoryManager(createCrashRepository()), new ImpactRetryConfiguration());
        }

        private ImpactUploaderImpl createTriggerStore() {
            // A time provider is fetched per call, and `networkErrorExtractor` is passed straight
            // through.
            return new ImpactUploaderImpl((ImpactAlertApi) this.settingsApiProvider.get(), this.idProvider, UtilModule_ProvideTimeProviderFactory.provideTimeProvider(), this.networkErrorExtractor, new ImpactRetryConfiguration());
        }

        private CrashIdFilter createPolicyStore() {
            return CrashIdFilterFactory.newInstance(this.context);
        }

        private PushObserverImpl createRoadsideHelper() {
            // The settings manager here is built inline, separate from any returned by
            // `getCrashSettingsManager`. Both the manager and the repository are new on every
            // call.
            return new PushObserverImpl(this.pushDispatcher, new CrashRepositoryManager(createCrashRepository()), new CrashSettingsManagerImpl(createCrashEventRepository()));
        }

        private RoadsideDao createTaskScheduler() {
            return CrashDaoProvider.provideCrashDao((CrashDatabase) this.databaseProvider.get());
        }

        private RoadsideServiceDao createTriageDao() {
            return CrashDaoFactory.provideDao((CrashDatabase) this.databaseProvider.get());
        }

        private RoadsideRepositoryImpl createRoadsideRepository() {
            // All three DAOs come from one `CrashDatabase`, since `databaseProvider` is memoized.
            // The API object is the memoized roadside API.
            return new RoadsideRepositoryImpl((RoadsideServiceApi) this.roadsideApiProvider.get(), CrashDaoProvider.provideCrashDao((CrashDatabase) this.databaseProvider.get()), CrashDaoFactory.provideDao((CrashDatabase) this.databaseProvider.get()), CrashRecordDaoFactory.provideRecordDao((CrashDatabase) this.databaseProvider.get()), this.idProvider, UtilModule_ProvideDispatchersFactory.provideDispatchers());
        }

        private CrashRoadsideServiceManager createRoadsideServiceManager() {
            // One call builds three `RoadsideRepositoryImpl` objects: one here, one inside
            // `createCrashDetector` and one inside `createRoadsideDao`. The last two also each
            // build a `CrashRepositoryManager` over its own `CrashRepositoryImpl`, making two of
            // those.
            return new CrashRoadsideServiceManager(new RoadsideServicesImpl(createCrashDetector(), createRoadsideDao()), createRoadsideRepository());
        }

        private RoadsideServiceRequestDao createCrashManager() {
            return CrashRecordDaoFactory.provideRecordDao((CrashDatabase) this.databaseProvider.get());
        }

        private RoadsideServicesImpl createSettingsHelper() {
            return new RoadsideServicesImpl(createCrashDetector(), createRoadsideDao());
        }

        private TowServiceImpl createRoadsideDao() {
            return new TowServiceImpl(new CrashRepositoryManager(createCrashRepository()), createRoadsideRepository());
        }

        private androidx.work.WorkManager createWorkManager() {
            // If `provideWorkManager` returns null, `checkNotNullFromProvides` throws
            // `NullPointerException`.
            androidx.work.WorkManager workManager = CrashProviders.INSTANCE.provideWorkManager(this.context);
            dagger.internal.Preconditions.checkNotNullFromProvides(workManager);
            return workManager;
        }

        private CrashDao createCrashEventDao() {
            return CrashEventDaoProvider.provideCrashEventDao((CrashDatabase) this.databaseProvider.get());
        }

        private CrashLocationReporterImpl createCrashLocationReporter() {
            // The store from CrashIdFilterFactory and the CrashStateStore inside
            // createNotificationHelper are each created separately from this.context. This path
            // uses CrashRetryConfiguration, while the impact path uses ImpactRetryConfiguration.
            return new CrashLocationReporterImpl(createCrashRepository(), UtilModule_ProvideClocksFactory.provideClocks(), ProcessLifecycleProvider.provideLifecycle(), CrashIdFilterFactory.newInstance(this.context), createNotificationHelper(), createCrashLocationRepository(), UtilModule_ProvideDispatchersFactory.provideDispatchers(), new CrashRetryConfiguration());
        }

        private CrashLocationRepositoryImpl createCrashLocationRepository() {
            // Shares the `CrashAssistApi` from `dataStoreProvider` with `createCrashRepository`,
            // while the repository object itself is new per call.
            return new CrashLocationRepositoryImpl((CrashAssistApi) this.dataStoreProvider.get(), this.idProvider, UtilModule_ProvideDispatchersFactory.provideDispatchers());
        }

        private CrashRepositoryManager createCrashRepositoryManager() {
            return new CrashRepositoryManager(createCrashRepository());
        }

        private CrashPollingConfigurationDao createCrashPollingDao() {
            return CrashPollingDaoProvider.provideCrashPollingDao((CrashDatabase) this.databaseProvider.get());
        }

        private CrashPollingConfigurationRepositoryImpl createCrashPollingConfigurationRepository() {
            // Reads the memoized `CrashSettingsApi`, the same object `createCrashEventRepository`
            // passes to the settings repository.
            return new CrashPollingConfigurationRepositoryImpl(CrashPollingDaoProvider.provideCrashPollingDao((CrashDatabase) this.databaseProvider.get()), (CrashSettingsApi) this.crashTriageDaoProvider.get(), UtilModule_ProvideDispatchersFactory.provideDispatchers());
        }

        private CrashPollingConfigurationUpdaterImpl createCrashPollingConfigurationUpdater() {
            // Uses `DefaultRetryConfiguration`, like `createUploadWorker`, with each call getting
            // its own instance.
            return new CrashPollingConfigurationUpdaterImpl(createCrashPollingConfigurationRepository(), this.idProvider, new DefaultRetryConfiguration());
        }

        private CrashPollingImpl createCrashPolling() {
            // The polling repository and the crash repository are built fresh on each call.
            return new CrashPollingImpl(createEventDao(), new CrashRepositoryManager(createCrashRepository()), this.idProvider, UtilModule_ProvideClocksFactory.provideClocks());
        }

        private CrashRepositoryImpl createCrashRepository() {
            // Each call returns a new repository over the shared `CrashAssistApi` and two DAOs of
            // the shared database. Every `CrashRepositoryManager` built in this class outside the
            // triage providers wraps one of these.
            return new CrashRepositoryImpl((CrashAssistApi) this.dataStoreProvider.get(), CrashEventDaoProvider.provideCrashEventDao((CrashDatabase) this.databaseProvider.get()), CrashDaoFactory.provideDao((CrashDatabase) this.databaseProvider.get()), this.idProvider, UtilModule_ProvideDispatchersFactory.provideDispatchers());
        }

        private CrashSettingsDao createCrashSettingsDao() {
            return CrashSettingsDaoProvider.provideCrashSettingsDao((CrashDatabase) this.databaseProvider.get());
        }

        @Override
        public CrashManager getCrashManager() {
            // Two calls return two managers, each over its own `CrashRepositoryImpl`, though both
            // use the same database and API object.
            return new CrashRepositoryManager(createCrashRepository());
        }

        @Override
        public RoadsideServiceManager getRoadsideServiceManager() {
            // Built anew on each call; see `createRoadsideServiceManager` for how many
            // repositories one call creates.
            return createRoadsideServiceManager();
        }

        /**
         * getCrashSettingsManager and getInternalCrashSettings return separate
         * CrashSettingsManagerImpl instances, each over its own repository.
         */
        @Override
        public CrashSettingsManager getCrashSettingsManager() {
            return new CrashSettingsManagerImpl(createCrashEventRepository());
        }

        @Override
        public CrashTriageManager getCrashTriageManager() {
            // The provider is memoized, so every call returns the same triage manager. The cast
            // relies on `CrashTriageManagerProvider` returning that type.
            return (CrashTriageManager) crashTriageManagerProvider.get();
        }

        @Override
        public InternalCrashSettings getInternalCrashSettings() {
            return new CrashSettingsManagerImpl(createCrashEventRepository());
        }

        @Override
        public CrashRetryTask getCrashStorage() {
            // Returns a new `CrashSettingsRefresher` as `CrashRetryTask`, the same object
            // `CrashTriageRepoProvider.newInstance` would build over a new repository.
            return new CrashSettingsRefresher(createCrashEventRepository());
        }

        @Override
        public CrashSyncTask getCrashSettingsStore() {
            // New scheduler per call, with its own WorkManager lookup and `SecureRandom` from
            // `CrashProviders`.
            return createWorkRequestHelper();
        }

        @Override
        public SuspendTask getImpactSessionManager() {
            return createTriageManager();
        }

        @Override
        public AsyncRefreshAction getCrashNetworkClient() {
            return createRoadsideHelper();
        }

        @Override
        public CrashEventListener getCrashNotificationManager() {
            // Built straight from the context on each call; it does not go through
            // `databaseProvider`.
            return CrashDatabaseManagerProvider.provideCrashDatabaseManager(this.context);
        }

        @Override
        public CrashSettingsSynchronizer getCrashSettingsRefresher() {
            return createUploadWorker();
        }

        @Override
        public kotlinx.coroutines.CoroutineScope getCoroutineScope() {
            // Nothing is cached here: each call passes freshly provided dispatchers to UtilModule
            // for the scope.
            return UtilModule_ProvideCoroutineScopeFactory.provideCoroutineScope(UtilModule_ProvideDispatchersFactory.provideDispatchers());
        }

        @Override
        public SuspendableCrashTask getCrashEventLogger() {
            return createCrashPollingConfigurationUpdater();
        }

        @Override
        public CrashUploadTask getCrashAnalyticsTracker() {
            return createCrashPolling();
        }

        @Override
        public ClearableStore getCrashLifecycleObserver() {
            return createCrashLocationReporter();
        }

        @Override
        public SuspendableTriageTask getCrashTriageRepository() {
            CrashDatabase database = (CrashDatabase) this.databaseProvider.get();
            Dispatchers dispatchers = UtilModule_ProvideDispatchersFactory.provideDispatchers();
            // `CrashModule` builds the repository from `idProvider`, the shared database and the
            // dispatchers on every call. A null result makes the next line throw
            // `NullPointerException`.
            SuspendableTriageTask triageTask = CrashModule.INSTANCE.createRepository(this.idProvider, database, dispatchers);
            dagger.internal.Preconditions.checkNotNullFromProvides(triageTask);
            return triageTask;
        }
    }
}
