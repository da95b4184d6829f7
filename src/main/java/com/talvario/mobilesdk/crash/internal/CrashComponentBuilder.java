package com.talvario.mobilesdk.crash.internal;

import android.content.Context;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;
import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager;
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager;
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager;
import com.talvario.mobilesdk.crash.tminternal.CmtCrashConfiguration;
import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings;
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory;
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.CmtNetworkErrorExtractor;
import com.talvario.mobilesdk.internalcoreapi.tminternal.push.CmtPushDispatcher;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager;

import java.util.Objects;

/**
 * Creates {@link CrashComponent} instances with all their required dependencies.
 */
public final class CrashComponentBuilder {

    private CrashComponentBuilder() {}

    /**
     * Each call returns a new factory. Components built through separate factories share nothing.
     */
    public static CrashComponent.CrashComponentFactory builder() {
        return new ComponentFactoryImpl();
    }

    /**
     * The private constructor means builder() is the only way to obtain a factory.
     */
    public static final class ComponentFactoryImpl implements CrashComponent.CrashComponentFactory {
        private ComponentFactoryImpl() {}

        @Override
        public CrashComponent create(CrashStateRepository crashStateRepository,
                                     CmtCrashConfiguration moduleConfiguration,
                                     CmtIdProvider idProvider,
                                     CmtPushDispatcher pushDispatcher,
                                     CmtApiLoggerFactory apiLoggerFactory,
                                     CmtNetworkErrorExtractor networkErrorExtractor,
                                     SensorEngineImpactManager crashDetectorManager,
                                     Context context,
                                     okhttp3.OkHttpClient okHttpProvider) {
            // All nine dependencies are checked up front. A missing one fails here with
            // NullPointerException instead of later inside a getter.
            Objects.requireNonNull(crashStateRepository);
            Objects.requireNonNull(moduleConfiguration);
            Objects.requireNonNull(idProvider);
            Objects.requireNonNull(pushDispatcher);
            Objects.requireNonNull(apiLoggerFactory);
            Objects.requireNonNull(networkErrorExtractor);
            Objects.requireNonNull(crashDetectorManager);
            Objects.requireNonNull(context);
            Objects.requireNonNull(okHttpProvider);
            // Every create call yields an independent component with its own set of suppliers.
            return new CrashComponentImpl(crashStateRepository, moduleConfiguration, idProvider, pushDispatcher, apiLoggerFactory, networkErrorExtractor, crashDetectorManager,context,okHttpProvider);
        }
    }
    /**
     * The [CrashComponentImpl] class implements the [CrashComponent] interface and provides
     * the actual implementation of the dependency injection for the crash component.
     */
    public static final class CrashComponentImpl implements CrashComponent {

        /**
         * Assigned in initialize(), which the constructor calls last. Getters therefore never see
         * these fields as null.
         */
        private dagger.internal.Provider settingsProvider;
        private dagger.internal.Provider roadsideProvider;
        private dagger.internal.Provider crashManagerProvider;
        private dagger.internal.Provider triageHelper;
        private dagger.internal.Provider crashSettingsManagerProvider;
        private dagger.internal.Provider loggerProvider;

        /**
         * Initializes the providers used within the component.
         */
        private void initialize(CrashStateRepository crashStateRepository,
                               CmtCrashConfiguration moduleConfiguration,
                               CmtIdProvider idProvider,
                               CmtPushDispatcher pushDispatcher,
                               CmtApiLoggerFactory apiLoggerFactory,
                               CmtNetworkErrorExtractor networkErrorExtractor,
                               SensorEngineImpactManager crashDetectorManager,
                               Context context,
                               okhttp3.OkHttpClient okHttpHolder) {
            // Order matters: roadsideProvider and triageHelper are built on settingsProvider, and
            // the manager suppliers use loggerProvider. Each must be assigned before it is used.
            settingsProvider = dagger.internal.InstanceFactory.create(crashStateRepository);
            roadsideProvider = new CrashEscalatorFactory(settingsProvider);
            loggerProvider = dagger.internal.InstanceFactory.create(apiLoggerFactory);

            // Needs roadsideProvider and loggerProvider from the lines above. Moving this line
            // earlier would pass null.
            crashManagerProvider = dagger.internal.DoubleCheck.provider(new LoggedCrashManagerProvider(
                            roadsideProvider,
                            loggerProvider,
                            CoroutineDispatcherProvider.create()
                            ));
            // Must be set before crashSettingsManagerProvider below, which consumes it.
            triageHelper = new CrashEscalationSchedulerFactory(settingsProvider);
            crashSettingsManagerProvider = dagger.internal.DoubleCheck.provider(new CrashSettingsManagerProvider(
                            triageHelper,
                            loggerProvider,
                            CoroutineDispatcherProvider.create()
                            ));
        }

        private final CrashComponentImpl self = this;
        private final CrashStateRepository crashContext;
        private final CmtApiLoggerFactory apiLogger;

        private final CmtCrashConfiguration crashConfiguration;

        private final CmtIdProvider idProvider;

        private final CmtPushDispatcher pushDispatcher;

        private final CmtNetworkErrorExtractor networkErrorExtractor;

        private final SensorEngineImpactManager impactManager;

        private final Context appContext;

        private final okhttp3.OkHttpClient httpClient;

        private CrashComponentImpl(CrashStateRepository crashStateRepository,
                                  CmtCrashConfiguration moduleConfiguration,
                                  CmtIdProvider idProvider,
                                  CmtPushDispatcher pushDispatcher,
                                  CmtApiLoggerFactory apiLoggerFactory,
                                  CmtNetworkErrorExtractor networkErrorExtractor,
                                  SensorEngineImpactManager crashDetectorManager,
                                  Context context,
                                  okhttp3.OkHttpClient okHttpProvider) {
            // The fields are stored first. initialize() takes the same values as arguments rather
            // than reading these fields.
            crashContext = crashStateRepository;
            apiLogger = apiLoggerFactory;
            crashConfiguration = moduleConfiguration;
            this.idProvider = idProvider;
            this.pushDispatcher = pushDispatcher;
            this.networkErrorExtractor = networkErrorExtractor;
            impactManager = crashDetectorManager;
            appContext = context;
            this.httpClient = okHttpProvider;
            // Runs after every final field is assigned, so the component is complete when the
            // constructor returns.
            initialize(crashStateRepository, moduleConfiguration, idProvider, pushDispatcher, apiLoggerFactory,networkErrorExtractor, crashDetectorManager, context, okHttpProvider);

        }

        /**
         * Creates a new holder for the InternalCrashSettings.
         * @return A new [InitAwaitInternalCrashSettings] instance initialized with the settings provider.
         */
        private InitAwaitInternalCrashSettings createInternalSettingsHolder() {
            // Not shared: each call returns a separate holder over the same crashContext.
            return new InitAwaitInternalCrashSettings(crashContext);
        }

        /**
         * Creates a new holder for the crash retry task.
         * @return A new [InitAwaitDailyRefresh] instance initialized with the settings provider.
         */
        private InitAwaitDailyRefresh createCrashDataHolder() {
            return new InitAwaitDailyRefresh(crashContext);
        }

        /**
         * Creates a new holder for the EmsService.
         * @return A new [InitAwaitEmsService] instance initialized with the settings provider.
         */
        private InitAwaitEmsService createEmsServiceHolder() {
            return new InitAwaitEmsService(crashContext);
        }

        /**
         * Creates a new holder for the TowService.
         * @return A new [InitAwaitTowService] instance initialized with the settings provider.
         */
        private InitAwaitTowService createTowServiceHolder() {
            return new InitAwaitTowService(crashContext);
        }

        /**
         * Creates a new holder for the CrashTriageManager.
         * @return A new [InitAwaitCrashTriageManager] instance initialized with the settings provider.
         */
        private InitAwaitCrashTriageManager createCrashTriageHolder() {
            return new InitAwaitCrashTriageManager(crashContext);
        }

        /**
         * Creates a new holder for the RoadsideServices.
         * @return A new [InitAwaitRoadsideServices] instance built from the EMS and tow service holders.
         */
        private InitAwaitRoadsideServices createRoadsideServicesHolder() {
            // Builds fresh EMS and tow holders on every call, both over the same crashContext.
            return new InitAwaitRoadsideServices(createEmsServiceHolder(), createTowServiceHolder());
        }

        /**
         * Creates a new holder for the RoadsideServiceManager.
         * @return A new [InitAwaitRoadsideServiceManager] instance initialized with the roadside services
         * and settings provider.
         */
        private InitAwaitRoadsideServiceManager createRoadsideServiceManagerHolder() {
            // Each manager holder gets its own roadside-services holder, which is never reused
            // between calls.
            return new InitAwaitRoadsideServiceManager(crashContext, createRoadsideServicesHolder());
        }

        /**
         * Returns the singleton instance of [CrashManager] for handling crash-related operations.
         * This instance is held via a double-check provider and is only created once in the component.
         * @return The [CrashManager] implementation.
         */
        @Override
        public CrashManager getCrashManager() {
            // The supplier's get() has no type, so this cast depends on LoggedCrashManagerProvider
            // producing a CrashManager.
            return (CrashManager) crashManagerProvider.get();
        }

        /**
         * Returns the manager responsible for managing crash-related settings.
         * @return The [CrashSettingsManager] instance.
         */
        @Override
        public CrashSettingsManager getCrashSettingsManager() {
            return (CrashSettingsManager) crashSettingsManagerProvider.get();
        }

        /**
         * Returns the internal configuration settings for crashes.
         * @return The [InternalCrashSettings] instance.
         */
        @Override
        public InternalCrashSettings getInternalCrashSettings() {
            return createInternalSettingsHolder();
        }

        /**
         * Returns the crash retry task.
         * @return The [CrashRetryTask] instance.
         */
        @Override
        public CrashRetryTask getCrashTimer() {
            // Despite the name, this returns a new InitAwaitDailyRefresh as the CrashRetryTask on
            // each call.
            return createCrashDataHolder();
        }

        /**
         * Returns the service manager responsible for managing roadside services.
         * @return The [RoadsideServiceManager] instance.
         */
        @Override
        public RoadsideServiceManager getRoadsideServiceManager() {
            // Each call builds a new holder chain and wraps it for API logging. Two calls never
            // return the same instance.
            InitAwaitRoadsideServiceManager roadsideServiceManagerInstance = createRoadsideServiceManagerHolder();
            CmtApiLoggerFactory apiLoggerInstance = apiLogger;
            ApiLoggingModule apiLoggingModuleInstance = ApiLoggingModule.INSTANCE;
            RoadsideServiceManager loggedRoadsideServiceManagerInstance =
                    apiLoggingModuleInstance.provideLoggedRoadsideServiceManager(roadsideServiceManagerInstance, apiLoggerInstance);
            dagger.internal.Preconditions.checkNotNullFromProvides(loggedRoadsideServiceManagerInstance);
            return loggedRoadsideServiceManagerInstance;
        }

        @Override
        public CrashTriageManager getCrashTriageManager() {
            // As with roadside services, each call builds a new holder and wraps it for logging.
            InitAwaitCrashTriageManager crashTriageManagerInstance = createCrashTriageHolder();
            CmtApiLoggerFactory apiLoggerInstance = apiLogger;
            ApiLoggingModule apiLoggingModuleInstance = ApiLoggingModule.INSTANCE;
            CrashTriageManager loggedCrashTriageManagerInstance =
                    apiLoggingModuleInstance.provideLoggedCrashTriageManager(crashTriageManagerInstance, apiLoggerInstance);
            dagger.internal.Preconditions.checkNotNullFromProvides(loggedCrashTriageManagerInstance);
            return loggedCrashTriageManagerInstance;
        }

        /**
         * This getter and the ones below return the constructor arguments as given, without
         * wrapping.
         */
        @Override
        public CmtApiLoggerFactory getApiLoggerFactory() {
            return apiLogger;
        }

        @Override
        public Context getContext() {
            return appContext;
        }

        @Override
        public CmtCrashConfiguration getCrashConfiguration() {
            return crashConfiguration;
        }

        @Override
        public CmtPushDispatcher getPushDispatcher() {
            return pushDispatcher;
        }

        @Override
        public CmtIdProvider getIdProvider() {
            return idProvider;
        }

        @Override
        public okhttp3.OkHttpClient getOkHttpClient() {
            return httpClient;
        }

        @Override
        public CmtNetworkErrorExtractor getNetworkErrorExtractor() {
            return networkErrorExtractor;
        }

        @Override
        public SensorEngineImpactManager getSensorEngineImpactManager() {
            return impactManager;
        }
    }
}
