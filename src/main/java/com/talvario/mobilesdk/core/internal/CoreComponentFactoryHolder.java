/*
 * Builds the core object graph from eleven caller-supplied inputs. factory() hands out a
 * ComponentFactory that null-checks every input and constructs a CoreComponent. That component
 * stores the inputs in final fields and then wires providers in initComponents, where each one may
 * only use providers assigned above it. Getters do one of three things: return a stored input,
 * return a per-component singleton from a DoubleCheck provider, or build a fresh object graph
 * through the private create helpers on every call.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.core.internal.database.UnencryptedCoreDatabase;
import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationOverrides;
import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationRefresher;
import com.talvario.mobilesdk.core.tminternal.network.ServerSync;
import com.talvario.mobilesdk.core.tminternal.profile.AuthUserProfileManager;
import com.talvario.mobilesdk.core.tminternal.sdkversion.SdkVersions;
import com.talvario.mobilesdk.core.tminternal.session.SessionActivator;
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory;
import com.talvario.mobilesdk.internalcoreapi.tminternal.config.SdkConfiguration;
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.internalcoreapi.tminternal.logger.CmtLogger;
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.CmtNetworkErrorExtractor;
import com.talvario.mobilesdk.util.tminternal.di.module.KeystoreModule_Companion_ProvideSecureRandom$sdk_cmt_util_releaseFactory;
import com.talvario.mobilesdk.util.tminternal.di.module.UtilModule_ProvideBase64Factory;
import com.talvario.mobilesdk.util.tminternal.di.module.UtilModule_ProvideCoroutineScopeFactory;
import com.talvario.mobilesdk.util.tminternal.di.module.UtilModule_ProvideDispatchersFactory;
import com.talvario.mobilesdk.util.tminternal.di.module.UtilModule_ProvideGlobalScopeFactory;
import com.talvario.mobilesdk.util.tminternal.keystore.KeystoreHelper;
import com.talvario.mobilesdk.util.tminternal.keystore.KeystoreHelperImpl_Factory;
import com.talvario.mobilesdk.util.tminternal.keystore.KeystoreProviderImpl_Factory;

import java.util.Objects;

/**
 * Static holder whose only job is to hand out the component factory; the private constructor keeps
 * it from being instantiated.
 */
public final class CoreComponentFactoryHolder {
    /**
     * Returns a new stateless ComponentFactory on every call, so callers may keep or discard it
     * freely.
     */
    public static AsyncCoreComponent.Factory factory() {
        return new ComponentFactory();
    }

    private CoreComponentFactoryHolder() {
    }

    /**
     * Its only constructor is private, so instances come only from
     * CoreComponentFactoryHolder.factory().
     */
    public static final class ComponentFactory implements AsyncCoreComponent.Factory {
        private ComponentFactory() {
        }

        @Override
        public AsyncCoreComponent create(
                CmtCoreConfiguration configuration,
                Context context,
                okhttp3.OkHttpClient okHttpClient,
                okhttp3.OkHttpClient secondaryOkHttpClient,
                ApiLoggerFactory sdkSettings,
                SdkVersions sdkVersions,
                ServerSync serverSync,
                CmtApiLoggerFactory apiLoggerFactory,
                CmtLogger logger,
                CmtNetworkErrorExtractor networkErrorExtractor,
                SessionInfoValidator sessionPolicy) {
            // All eleven inputs are checked before any wiring starts, so a null fails fast with
            // NullPointerException at the first null argument in this order, instead of failing
            // later inside a provider.
            Objects.requireNonNull(configuration);
            Objects.requireNonNull(context);
            Objects.requireNonNull(okHttpClient);
            Objects.requireNonNull(secondaryOkHttpClient);
            Objects.requireNonNull(sdkSettings);
            Objects.requireNonNull(sdkVersions);
            Objects.requireNonNull(serverSync);
            Objects.requireNonNull(apiLoggerFactory);
            Objects.requireNonNull(logger);
            Objects.requireNonNull(networkErrorExtractor);
            Objects.requireNonNull(sessionPolicy);
            // Passes the arguments in the same order as the CoreComponent constructor's
            // parameters; swapping the two OkHttpClient values would compile but change which
            // client each service uses.
            return new CoreComponent(configuration, context, okHttpClient, secondaryOkHttpClient, sdkSettings, sdkVersions, serverSync, apiLoggerFactory, logger, networkErrorExtractor, sessionPolicy);
        }
    }

    /**
     * One instance per configured core. Providers wrapped in DoubleCheck give one shared object
     * per component, while the other providers and the create helpers produce a new object on each
     * request.
     */
    public static final class CoreComponent implements AsyncCoreComponent {
        /**
         * These provider fields are not final because initComponents fills them after
         * construction. Each one is assigned exactly once there.
         */
        private dagger.internal.Provider coroutineScopeProvider;
        private final CoreComponent selfComponent;
        private dagger.internal.Provider configurationProvider;
        private dagger.internal.Provider okHttpClientProvider;
        private dagger.internal.Provider clientProvider;
        private dagger.internal.Provider apiClientProvider;
        private dagger.internal.Provider apiServiceProvider;
        private dagger.internal.Provider contextProvider;
        private dagger.internal.Provider unencryptedDatabaseProvider;
        private dagger.internal.Provider databaseDaoProvider;
        private dagger.internal.Provider keystoreProvider;
        private dagger.internal.Provider keystoreHelperProvider;
        private dagger.internal.Provider encryptingSessionTokenDaoProvider;
        private dagger.internal.Provider sessionTokenDaoProvider;
        private dagger.internal.Provider sessionTokenHandlerProvider;

        private dagger.internal.Provider secondaryOkHttpClientProvider;
        private dagger.internal.Provider retrofitProvider;
        private dagger.internal.Provider sessionRefreshServiceProvider;
        private dagger.internal.Provider sessionServiceProvider;
        private dagger.internal.Provider authUserProfileManagerProvider;
        private dagger.internal.Provider authenticationManagerProvider;
        private dagger.internal.Provider installIdDaoProvider;
        private dagger.internal.Provider dataStoreProvider;
        private dagger.internal.Provider keyValueStoreProvider;
        private dagger.internal.Provider installIdRepositoryProvider;
        private dagger.internal.Provider contentResolverProvider;
        private dagger.internal.Provider resolverProvider;
        private dagger.internal.Provider contextStringProvider;
        private dagger.internal.Provider deviceIdGeneratorProvider;
        private dagger.internal.Provider appInfoManagerProvider;
        private dagger.internal.Provider databaseProvider;
        private dagger.internal.Provider preferencesDataStoreProvider;
        private dagger.internal.Provider dataStoreFactoryProvider;
        private dagger.internal.Provider storeProvider;
        private dagger.internal.Provider configRetrofitProvider;
        private dagger.internal.Provider buildInfoProvider;
        private dagger.internal.Provider sdkConfigurationDefaultsProvider;
        private dagger.internal.Provider sdkConfigurationDefaultsSourceProvider;
        private dagger.internal.Provider remoteConfigRepositoryProvider;
        private dagger.internal.Provider sdkConfigurationOverridesProvider;
        private dagger.internal.Provider sdkConfigurationProvider;
        private dagger.internal.Provider exitReasonSourceProvider;
        private dagger.internal.Provider configRefresherProvider;
        private dagger.internal.Provider fullyDrawnReporterProvider;
        private dagger.internal.Provider workManagerProvider;
        private dagger.internal.Provider suspendJobProvider;

        private final okhttp3.OkHttpClient secondaryHttpClient;
        private final Context appContext;
        private final CmtCoreConfiguration configuration;
        private final ApiLoggerFactory sdkSettings;
        private final SdkVersions sdkVersions;
        private final ServerSync serverSync;
        private final CmtApiLoggerFactory apiLoggerFactory;
        private final SessionInfoValidator sessionPolicy;
        private final CmtLogger logger;
        private final CmtNetworkErrorExtractor networkErrorExtractor;
        private final okhttp3.OkHttpClient okHttpClientAlt;
        private void initComponents(
                CmtCoreConfiguration configuration,
                Context context,
                okhttp3.OkHttpClient okHttpClient,
                okhttp3.OkHttpClient secondaryOkHttpClient,
                ApiLoggerFactory sdkSettings,
                SdkVersions sdkVersions,
                ServerSync serverSync,
                CmtApiLoggerFactory apiLoggerFactory,
                CmtLogger logger,
                CmtNetworkErrorExtractor networkErrorExtractor,
                SessionInfoValidator sessionPolicy) {
            // Not wrapped in DoubleCheck, so whether get() returns a shared scope depends entirely
            // on the factory itself.
            this.coroutineScopeProvider = UtilModule_ProvideCoroutineScopeFactory.create(UtilModule_ProvideDispatchersFactory.create());
            // InstanceFactory wraps an already existing object, so get() always returns this same
            // configuration; the same applies to the clients and context below.
            this.configurationProvider = dagger.internal.InstanceFactory.create(configuration);
            this.okHttpClientProvider = dagger.internal.InstanceFactory.create(okHttpClient);
            // DoubleCheck.provider calls the wrapped factory once and returns that cached instance
            // for the life of this component.
            this.clientProvider = dagger.internal.DoubleCheck.provider(ClientProvider.getInstance());
            this.apiClientProvider = dagger.internal.DoubleCheck.provider(new ApiClientProvider(this.configurationProvider, this.okHttpClientProvider, this.clientProvider));
            this.apiServiceProvider = dagger.internal.DoubleCheck.provider(new ApiServiceProvider(this.apiClientProvider));
            this.contextProvider = dagger.internal.InstanceFactory.create(context);
            this.unencryptedDatabaseProvider = dagger.internal.DoubleCheck.provider(new UnencryptedDatabaseFactory(this.contextProvider));
            this.databaseDaoProvider = new DatabaseSessionTokenDaoProvider(this.unencryptedDatabaseProvider);
            // The same memoized keystore provider is kept in a field and also passed to the
            // keystore helper, so both see one keystore instance.
            dagger.internal.Provider temp = dagger.internal.DoubleCheck.provider(KeystoreProviderImpl_Factory.create());
            this.keystoreProvider = temp;
            this.keystoreHelperProvider = dagger.internal.DoubleCheck.provider(KeystoreHelperImpl_Factory.create(temp,KeystoreModule_Companion_ProvideSecureRandom$sdk_cmt_util_releaseFactory.create(),UtilModule_ProvideBase64Factory.create()));
            // The encrypting session token DAO combines the plain database DAO with the keystore
            // helper and a global scope. It is cached, so every session path shares one instance.
            this.encryptingSessionTokenDaoProvider = dagger.internal.DoubleCheck.provider(new SecureKeyProvider(databaseDaoProvider,keystoreHelperProvider,UtilModule_ProvideGlobalScopeFactory.create()));
            this.sessionTokenDaoProvider = new RepositoryProvider(encryptingSessionTokenDaoProvider);

            // Built without caching, so each get() creates a new token handler over the session
            // token DAO.
            this.sessionTokenHandlerProvider = new SessionTokenHandlerFactory(UtilModule_ProvideDispatchersFactory.create(), sessionTokenDaoProvider);
            this.secondaryOkHttpClientProvider = dagger.internal.InstanceFactory.create(secondaryOkHttpClient);

            this.retrofitProvider = dagger.internal.DoubleCheck.provider(new RetrofitProvider(secondaryOkHttpClientProvider,apiClientProvider));
            this.sessionRefreshServiceProvider = dagger.internal.DoubleCheck.provider(new ApiServiceFactory(retrofitProvider));
            this.sessionServiceProvider = new ServiceFactory(UtilModule_ProvideDispatchersFactory.create(),sessionTokenHandlerProvider,sessionRefreshServiceProvider);
            this.authUserProfileManagerProvider = dagger.internal.DoubleCheck.provider(AuthUserProfileHolderFactory.create());
            this.authenticationManagerProvider = dagger.internal.DoubleCheck.provider(new CoreAuthenticationManagerImplFactory(UtilModule_ProvideDispatchersFactory.create(),coroutineScopeProvider,apiServiceProvider,sessionServiceProvider,authUserProfileManagerProvider));
            this.installIdDaoProvider = new DatabaseInstallIdDaoProvider(unencryptedDatabaseProvider);
            this.dataStoreProvider = dagger.internal.DoubleCheck.provider(new DataStoreProvider(contextProvider));
            this.keyValueStoreProvider = dagger.internal.DoubleCheck.provider(new DataStoreWrapperFactory(dataStoreProvider));
            // The install-id DAO comes first and the key-value store second, which is the order
            // StorageProvider casts them.
            this.installIdRepositoryProvider = new StorageProvider(installIdDaoProvider,keyValueStoreProvider);
            this.contentResolverProvider = new ContentResolverProvider(contextProvider);
            this.resolverProvider =  new ResolverProvider(contentResolverProvider);
            this.contextStringProvider = new ContextStringProvider(contextProvider);
            // Combines the network factory singleton, a secure settings resolver and a context
            // string to make the device id generator used by the cached app info manager below.
            this.deviceIdGeneratorProvider = new ConfiguredFactory(NetworkFactory.getInstance(),resolverProvider,contextStringProvider);
            this.appInfoManagerProvider = dagger.internal.DoubleCheck.provider(new CoroutineContextFactory(UtilModule_ProvideDispatchersFactory.create(),installIdRepositoryProvider,deviceIdGeneratorProvider));
            this.databaseProvider = dagger.internal.DoubleCheck.provider(new DatabaseProvider(contextProvider));
            this.preferencesDataStoreProvider = dagger.internal.DoubleCheck.provider(new PreferencesDataStoreProvider(contextProvider));
            this.dataStoreFactoryProvider = dagger.internal.DoubleCheck.provider(new DataStoreFactory(contextProvider));

            this.storeProvider = dagger.internal.DoubleCheck.provider(new StoreFactory(dataStoreFactoryProvider,clientProvider));
            this.configRetrofitProvider = dagger.internal.DoubleCheck.provider(new ConfigRetrofitBuilderProvider(configurationProvider,clientProvider));
            this.buildInfoProvider = dagger.internal.DoubleCheck.provider(ComponentProvider.getInstance());
            this.sdkConfigurationDefaultsProvider = new SdkConfigurationDefaultsProvider(configurationProvider);
            this.sdkConfigurationDefaultsSourceProvider = new DefaultConfigHolderFactory(sdkConfigurationDefaultsProvider);
            // Not cached: each get() builds a new remote config repository from cached parts.
            // Argument order is the secondary client, then the primary one, matching
            // createConfigService.
            this.remoteConfigRepositoryProvider = new SdkRemoteConfigRepositoryFactory(storeProvider,configRetrofitProvider,authenticationManagerProvider,secondaryOkHttpClientProvider,okHttpClientProvider,buildInfoProvider);
            this.sdkConfigurationOverridesProvider = dagger.internal.DoubleCheck.provider(ConfigurationOverridesFactory.getInstance());
            // The effective SdkConfiguration merges defaults, the remote repository, overrides and
            // a global scope. Because this provider is cached, it keeps the one repository it
            // obtained on first use.
            this.sdkConfigurationProvider = dagger.internal.DoubleCheck.provider(new EffectiveSdkConfigurationFactory(sdkConfigurationDefaultsSourceProvider,remoteConfigRepositoryProvider,sdkConfigurationOverridesProvider,UtilModule_ProvideGlobalScopeFactory.create()));
            // The exit reason source reads the cached SdkConfiguration; getStorageComponent
            // exposes it as a SuspendAction.
            this.exitReasonSourceProvider = dagger.internal.DoubleCheck.provider(new ConfigHolderProvider(sdkConfigurationProvider,SingletonProvider.getInstance()));
            this.configRefresherProvider = new FlowRepositoryFactory(remoteConfigRepositoryProvider);
            this.fullyDrawnReporterProvider = dagger.internal.DoubleCheck.provider(new AuthConfigFactory(authenticationManagerProvider,configRefresherProvider));
            this.workManagerProvider = dagger.internal.DoubleCheck.provider(new CoreWorkManagerProvider(contextProvider));
            // The suspend job wraps the cached work manager and is itself cached; getStringMapper
            // returns it.
            this.suspendJobProvider = dagger.internal.DoubleCheck.provider(new WorkManagerFactory(workManagerProvider));
        }

        @Override
        public ApiLoggerFactory getSdkSettings() {
            // Returns the ApiLoggerFactory input exactly as passed to create.
            return sdkSettings;
        }
        private CmtIdProviderAdapter createCmtIdProviderSource() {
            // Uses the shared authentication and app info managers, so only the adapter itself is
            // new on each getCmtIdProvider call.
            return new CmtIdProviderAdapter((AuthenticationManager) authenticationManagerProvider.get(),(AppInfoManager) appInfoManagerProvider.get(),sessionPolicy);
        }

        private ContentResolver createContentResolver() {
            // NullPointerException if the helper yields no resolver; the same check guards the
            // package name and preferences helpers below.
            ContentResolver contentResolver = AndroidContextHelper.INSTANCE.resolveContentResolver(appContext);
            dagger.internal.Preconditions.checkNotNullFromProvides(contentResolver);
            return contentResolver;
        }

        @Override
        public SdkConfigurationRefresher getConfigurationRefresher() {
            return new SdkConfigurationRefresherImpl(createConfigService());
        }

        private SdkRemoteConfigRepository createConfigService() {
            return new SdkRemoteConfigRepository((ConfigOverridesStore) storeProvider.get(), (retrofit2.Retrofit.Builder) configRetrofitProvider.get(), (AuthenticationManager) authenticationManagerProvider.get(), secondaryHttpClient, okHttpClientAlt, (BuildInfo) buildInfoProvider.get());
        }

        private SecureSettingsReader createKeyValueStore() {
            return new SecureSettingsReader(createContentResolver());
        }

        private ContextDatabaseManager createLocalStore() {
            return new ContextDatabaseManager(appContext);
        }

        private DeviceIdGenerator createSessionSource() {
            // Builds the device id generator directly rather than through
            // deviceIdGeneratorProvider, using a fresh network component, resolver and package
            // name on each call.
            return new DeviceIdGenerator(NetworkFactory.createNetworkComponent(), new SecureSettingsReader(createContentResolver()), createPackageName());
        }

        private DeviceIdMigrator createTripStore() {
            // Reads two different preference files, the legacy one and the SDK one, plus the
            // cached key-value store. It hands over databaseProvider itself rather than its value.
            return new DeviceIdMigrator(createSettingsPreferences(), createSharedPreferences(), (DeviceIdStore)keyValueStoreProvider.get(), UtilModule_ProvideDispatchersFactory.provideDispatchers(), new ContextDatabaseManager(appContext), databaseProvider);
        }

        private DeviceIdUsageLogger createRecorder() {
            // Pairs a newly built device id generator with the shared app info manager;
            // getDispatcherHolder returns a new one on each call.
            return new DeviceIdUsageLogger(createSessionSource(), (AppInfoManager)appInfoManagerProvider.get());
        }

        private SharedPreferences createSharedPreferences() {
            SharedPreferences sharedPreferences = PersistenceModule.Companion.provideSdkPreferences(appContext);
            dagger.internal.Preconditions.checkNotNullFromProvides(sharedPreferences);
            return sharedPreferences;
        }

        private SdkConfigurationRefresherImpl createConfigRefresher() {
            return new SdkConfigurationRefresherImpl(createConfigService());
        }

        private SessionManagerImpl createSessionRepository() {
            // A new session manager and token handler per call, both over the shared encrypting
            // DAO and the cached refresh service, so their state stays consistent between
            // instances.
            return new SessionManagerImpl(UtilModule_ProvideDispatchersFactory.provideDispatchers(), createAuthSource(), (SessionRefreshService)sessionRefreshServiceProvider.get());
        }

        private SessionTokenDao createSessionHelper() {
            // Same result as the sessionTokenDaoProvider field, reached through the static call
            // instead of a provider.
            return RepositoryProvider.provideRepository((EncryptingSessionTokenDao)encryptingSessionTokenDaoProvider.get());
        }

        private SessionTokenHandler createAuthSource() {
            return new SessionTokenHandler(UtilModule_ProvideDispatchersFactory.provideDispatchers(), RepositoryProvider.provideRepository((EncryptingSessionTokenDao) encryptingSessionTokenDaoProvider.get()));
        }

        private LegacySessionMigrator createLocalDatabaseStore() {
            // The legacy migrator reads the session DAO, install-id DAO, legacy preferences and
            // keystore helper; apart from the DAO wrapper these come from cached providers.
            return new LegacySessionMigrator(RepositoryProvider.provideRepository((EncryptingSessionTokenDao) encryptingSessionTokenDaoProvider.get()), DatabaseInstallIdDaoProvider.fetchInstallIdDao((UnencryptedCoreDatabase)unencryptedDatabaseProvider.get()), createSettingsPreferences(), (KeystoreHelper)keystoreHelperProvider.get(), UtilModule_ProvideDispatchersFactory.provideDispatchers(), new ContextDatabaseManager(appContext), databaseProvider);
        }

        private SessionMigrator createSessionManager() {
            // Each getSessionStore call builds this whole chain again: legacy session migrator,
            // device id migrator and migration data store.
            return new SessionMigrator(createLocalDatabaseStore(), createTripStore(), createDataStore(), UtilModule_ProvideDispatchersFactory.provideDispatchers());
        }

        private SessionMigrationDataStoreImpl createDataStore() {
            // Wraps the cached preferences data store, so every migration data store writes to one
            // underlying store.
            return new SessionMigrationDataStoreImpl((androidx.datastore.core.DataStore) preferencesDataStoreProvider.get());
        }

        private InstallIdDao createDatabaseAccessor() {
            return DatabaseInstallIdDaoProvider.fetchInstallIdDao((UnencryptedCoreDatabase)unencryptedDatabaseProvider.get());
        }

        private String createPackageName() {
            String packageName = AndroidContextHelper.INSTANCE.getAppPackageName(appContext);
            dagger.internal.Preconditions.checkNotNullFromProvides(packageName);
            return packageName;
        }

        private SessionActivatorImpl createSessionActivator() {
            // A fresh session repository per activator, combined with the shared authentication
            // manager.
            return new SessionActivatorImpl(createSessionRepository(), (AuthenticationManager)authenticationManagerProvider.get());
        }

        private SharedPreferences createSettingsPreferences() {
            SharedPreferences sharedPreferences = PersistenceModule.Companion.provideLegacyPreferences(appContext);
            dagger.internal.Preconditions.checkNotNullFromProvides(sharedPreferences);
            return sharedPreferences;
        }

        @Override
        public AppInfoManager getAppInfoManager() {
            // Cached, so every caller receives the same app info manager for this component.
            return (AppInfoManager) appInfoManagerProvider.get();
        }

        @Override
        public SessionManager getSessionManager() {
            // Not cached: each call returns a new session manager built by
            // createSessionRepository.
            return createSessionRepository();
        }

        @Override
        public SuspendAction getStorageComponent() {
            return (SuspendAction)exitReasonSourceProvider.get();
        }

        @Override
        public SuspendHandler getTokenProvider() {
            return (SuspendHandler) fullyDrawnReporterProvider.get();
        }

        @Override
        public SdkConfigurationOverrides getSdkConfigurationOverrides() {
            return (SdkConfigurationOverrides) sdkConfigurationOverridesProvider.get();
        }

        @Override
        public AuthUserProfileManager getAuthUserProfileManager() {
            return (AuthUserProfileManager)authUserProfileManagerProvider.get();
        }

        @Override
        public AuthenticationManager getAuthenticationManager() {
            return (AuthenticationManager)(authenticationManagerProvider.get());
        }

        @Override
        public CmtApiLoggerFactory getCmtApiLoggerFactory() {
            return apiLoggerFactory;
        }

        @Override
        public CmtIdProvider getCmtIdProvider() {
            // The adapter goes through CmtIdProviderDaggerFactory, which yields the CmtIdProvider
            // type; a new adapter is made on each call.
            return CmtIdProviderDaggerFactory.provideIdProvider(createCmtIdProviderSource());
        }

        @Override
        public CmtLogger getCmtLogger() {
            return logger;
        }

        @Override
        public CmtNetworkErrorExtractor getCmtNetworkErrorExtractor() {
            return networkErrorExtractor;
        }

        @Override
        public CmtCoreConfiguration getConfiguration() {
            return configuration;
        }

        @Override
        public Context getContext() {
            return appContext;
        }

        @Override
        public okhttp3.OkHttpClient getOkHttpClient() {
            // Returns the secondary client, not the primary one, after
            // OkHttpClientProvider.checkClient.
            return OkHttpClientProvider.checkClient(secondaryHttpClient);
        }

        @Override
        public SdkVersions getSdkVersions() {
            return sdkVersions;
        }

        @Override
        public ServerSync getServerSync() {
            return serverSync;
        }

        @Override
        public SessionActivator getSessionActivator() {
            return createSessionActivator();
        }

        @Override
        public SuspendableTask getSessionStore() {
            return createSessionManager();
        }

        @Override
        public kotlinx.coroutines.CoroutineScope getCoroutineScope() {
            // Builds a scope on each call straight from the factories and does not read
            // coroutineScopeProvider.
            return UtilModule_ProvideCoroutineScopeFactory.provideCoroutineScope(UtilModule_ProvideDispatchersFactory.provideDispatchers());
        }

        @Override
        public SuspendStep getDispatcherHolder() {
            return createRecorder();
        }

        @Override
        public SdkConfiguration getSdkConfiguration() {
            return (SdkConfiguration) sdkConfigurationProvider.get();
        }

        @Override
        public SuspendJob getStringMapper() {
            return (SuspendJob) suspendJobProvider.get();
        }

        /**
         * Stores every input in its field first, then wires providers, so the create helpers that
         * read fields such as appContext find them set.
         */
        private CoreComponent(
                CmtCoreConfiguration configuration,
                Context context,
                okhttp3.OkHttpClient okHttpClient,
                okhttp3.OkHttpClient secondaryOkHttpClient,
                ApiLoggerFactory sdkSettings,
                SdkVersions sdkVersions,
                ServerSync serverSync,
                CmtApiLoggerFactory apiLoggerFactory,
                CmtLogger logger,
                CmtNetworkErrorExtractor networkErrorExtractor,
                SessionInfoValidator sessionPolicy) {
            // Keeps a reference to this same component in selfComponent.
            this.selfComponent = this;
            this.secondaryHttpClient = secondaryOkHttpClient;
            this.appContext = context;
            this.configuration = configuration;
            this.sdkSettings = sdkSettings;
            this.sdkVersions = sdkVersions;
            this.serverSync = serverSync;
            this.apiLoggerFactory = apiLoggerFactory;
            this.sessionPolicy = sessionPolicy;
            this.logger = logger;
            this.networkErrorExtractor = networkErrorExtractor;
            this.okHttpClientAlt = okHttpClient;
            initComponents(configuration, context, okHttpClient, secondaryOkHttpClient, sdkSettings, sdkVersions, serverSync, apiLoggerFactory, logger, networkErrorExtractor, sessionPolicy);
        }
    }

}
