/*
 * Builds the SDK's object graph. The Factory null-checks a Context, a CmtCoreConfiguration and a
 * SessionInitializer, and each create call yields a new Component. That Component wires Dagger
 * providers in its constructor and then hands out SdkComponents through its getters. Providers
 * wrapped in DoubleCheck are memoized per Component, so repeated getter calls on one Component
 * share those objects. Many other getters build fresh wrappers around the same SessionInitializer
 * on every call, and memoization never reaches across Component instances.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.Context;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.core.tminternal.TmInternalApi;
import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationManager;
import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationRefresher;
import com.talvario.mobilesdk.core.tminternal.network.ServerSync;
import com.talvario.mobilesdk.core.tminternal.profile.AuthUserProfileManager;
import com.talvario.mobilesdk.core.tminternal.sdkversion.SdkVersions;
import com.talvario.mobilesdk.core.tminternal.session.SessionActivator;
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory;
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.internalcoreapi.tminternal.logger.CmtLogger;
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.CmtNetworkErrorExtractor;

import java.util.Objects;

import okhttp3.OkHttpClient;

public final class BackoffDelay {

    private BackoffDelay() {
    }

    /**
     * The Factory constructor is private, so code outside this class can only get a Factory
     * through this method; each call returns a new Factory that holds no state.
     */
    public static SdkComponents.Factory createFactory() {
        return new Factory();
    }

    public static final class Factory implements SdkComponents.Factory {
        private Factory() {
        }

        @Override
        public SdkComponents create(Context context, CmtCoreConfiguration cmtCoreConfiguration, SessionInitializer sessionInitializer) {
            // These checks run before any provider is built, so a missing argument fails here with
            // NullPointerException rather than later inside some provider's get().
            Objects.requireNonNull(context);
            Objects.requireNonNull(cmtCoreConfiguration);
            Objects.requireNonNull(sessionInitializer);
            return new Component(context, cmtCoreConfiguration, sessionInitializer);
        }
    }

    /**
     * The provider fields are assigned only in initProviders and never reassigned, so every getter
     * reads a fully wired, unchanging set of providers once the constructor returns.
     */
    public static final class Component implements SdkComponents {
        private dagger.internal.Provider alarmProvider;
        private dagger.internal.Provider appInfoManagerProvider;
        private dagger.internal.Provider authManagerProvider;
        private dagger.internal.Provider authProvider;
        private dagger.internal.Provider apiClientProvider;
        private dagger.internal.Provider configRefresherProvider;
        private dagger.internal.Provider configurationProvider;
        private dagger.internal.Provider contextProvider;
        private dagger.internal.Provider deviceIdProvider;
        private dagger.internal.Provider loggerProvider;
        private dagger.internal.Provider networkClientProvider;
        private dagger.internal.Provider okHttpBuilderProvider;
        private dagger.internal.Provider okHttpClientProvider;
        private dagger.internal.Provider profileStoreProvider;
        private dagger.internal.Provider refresherProvider;
        private dagger.internal.Provider secondaryOkHttpClientProvider;
        private dagger.internal.Provider sdkConfigManagerProvider;
        private dagger.internal.Provider sdkConfigurationProvider;
        private dagger.internal.Provider sdkVersionsProvider;
        private dagger.internal.Provider serverSyncProvider;
        private final Component self = this;
        private dagger.internal.Provider sessionActivatorProvider;
        private dagger.internal.Provider sessionMapperProvider;
        private dagger.internal.Provider sessionStoreProvider;
        private dagger.internal.Provider tokenStoreProvider;
        private final Context context;
        private final CmtCoreConfiguration configuration;
        private final SessionInitializer sessionInitializer;


        private Component(Context context, CmtCoreConfiguration cmtCoreConfiguration, SessionInitializer sessionInitializer) {
            this.context = context;
            this.configuration = cmtCoreConfiguration;
            this.sessionInitializer = sessionInitializer;
            // The three final fields are set first, then every provider is wired in one pass; no
            // getter can run before this call finishes.
            initProviders(context, cmtCoreConfiguration, sessionInitializer);
        }

        // Providers are created in dependency order; later ones wrap earlier ones.
        @SuppressWarnings("unchecked")
        private void initProviders(Context context, CmtCoreConfiguration cmtCoreConfiguration, final SessionInitializer sessionInitializer) {
            // InstanceFactory returns the same given object on every get(), so this provider
            // yields the SessionInitializer passed in, and six later providers are built from it.
            this.sdkConfigurationProvider = dagger.internal.InstanceFactory.create(sessionInitializer);
            this.authProvider = new SdkInitializerFactory(this.sdkConfigurationProvider);
            // DoubleCheck keeps the first result, so getAppInfoManager and createCmtCore receive
            // the same AppInfoManager for the life of this Component.
            this.appInfoManagerProvider = dagger.internal.DoubleCheck.provider(new AppInfoManagerFactory(this.authProvider, SdkSettingsFactory.create()));
            this.configurationProvider = dagger.internal.InstanceFactory.create(cmtCoreConfiguration);
            this.contextProvider = dagger.internal.InstanceFactory.create(context);
            // Each line reads fields assigned on earlier lines; moving a line above the one that
            // assigns its input would pass null into that factory's constructor.
            this.okHttpBuilderProvider = new PackageInfoProvider(this.contextProvider);
            this.sessionStoreProvider = new PackageInfoWrapperFactory(this.okHttpBuilderProvider);
            // Memoized, so getSdkVersions, createTmInternalApi and the tokenStoreProvider chain
            // all see one SdkVersions per Component.
            this.sdkVersionsProvider = dagger.internal.DoubleCheck.provider(SdkVersionRegistryFactory.getInstance());
            this.tokenStoreProvider = new ConfigurationSnapshotFactory(this.configurationProvider, SdkVersionProvider.getInstance(), this.sessionStoreProvider, this.sdkVersionsProvider);
            this.apiClientProvider = new TelematicsCoreFactory(this.configurationProvider, this.authProvider, this.tokenStoreProvider, DefaultLocaleProviderFactory.getInstance());
            // This memoized result feeds both okHttpClientProvider and
            // secondaryOkHttpClientProvider, so both clients are built over the same object.
            this.networkClientProvider = dagger.internal.DoubleCheck.provider(new ConfiguredClientFactory(this.configurationProvider, this.apiClientProvider));
            this.deviceIdProvider = new InitAwaitSessionManagerFactory(this.sdkConfigurationProvider);
            this.loggerProvider = new AuthHeadersInterceptorProvider(this.deviceIdProvider);
            // Memoized, so getServerSync, createTmInternalApi and sessionMapperProvider, which
            // wraps this provider, all use one ServerSync per Component.
            this.serverSyncProvider = dagger.internal.DoubleCheck.provider(ServerTimeSyncFactory.create());
            this.sessionMapperProvider = new WrapperProvider(this.serverSyncProvider);
            this.okHttpClientProvider = dagger.internal.DoubleCheck.provider(new HttpClientFactory(this.networkClientProvider, this.loggerProvider, InterceptorProvider.getInstance(), this.sessionMapperProvider));
            this.profileStoreProvider = new SdkRunnerFactory(this.sdkConfigurationProvider);
            this.sessionActivatorProvider = dagger.internal.DoubleCheck.provider(StringTransformerFactory.create());
            // Because sessionActivatorProvider is memoized, any instance this factory obtains from
            // it is the same PiiRedactor that getSessionActivator casts and reuses.
            this.authManagerProvider = dagger.internal.DoubleCheck.provider(new AuthenticationManagerFactory(this.profileStoreProvider, SdkSettingsFactory.create(), this.sessionActivatorProvider, com.talvario.mobilesdk.util.tminternal.di.module.UtilModule_ProvideGlobalScopeFactory.create()));
            this.refresherProvider = dagger.internal.DoubleCheck.provider(new SessionStoreFactoryProvider(this.sdkConfigurationProvider));
            this.configRefresherProvider = dagger.internal.DoubleCheck.provider(new SessionStoreProvider(this.sdkConfigurationProvider));
            this.alarmProvider = dagger.internal.DoubleCheck.provider(new StateProvider(this.sdkConfigurationProvider));
            // All three inputs are memoized, so the configRefresherProvider object this manager's
            // factory can obtain is the same one that getConfigurationRefresher returns.
            this.sdkConfigManagerProvider = dagger.internal.DoubleCheck.provider(new SdkConfigurationManagerFactory(this.refresherProvider, this.configRefresherProvider, this.alarmProvider));
            // This is memoized on its own provider with a different factory than
            // okHttpClientProvider; each repeated getSecondaryOkHttpClient call returns the same
            // client.
            this.secondaryOkHttpClientProvider = dagger.internal.DoubleCheck.provider(new InterceptorClientProvider(this.networkClientProvider, InterceptorProvider.getInstance()));
        }

        @Override
        public AppInfoManager getAppInfoManager() {
            // Providers are raw types, so every getter casts; a provider wired to yield another
            // type would fail here with ClassCastException, not at wiring time.
            return (AppInfoManager) this.appInfoManagerProvider.get();
        }

        @Override
        public SessionManager getSessionManager() {
            // This getter is not memoized: each call wraps the stored SessionInitializer in a new
            // object, as getAuthUserProfileManager, getCmtLogger and getCmtNetworkErrorExtractor
            // likewise do.
            return new InitAwaitSessionManager(this.sessionInitializer);
        }

        @Override
        public SessionInfoValidator getSessionInfoValidator() {
            return new SessionInfoValidatorImpl();
        }

        @Override
        public SdkConfigurationRefresher getConfigurationRefresher() {
            return (SdkConfigurationRefresher) this.configRefresherProvider.get();
        }

        @Override
        public TmInternalApi getTmInternalApi() {
            return createTmInternalApi();
        }

        private TmInternalApiImpl createTmInternalApi() {
            // SdkVersions, ServerSync and SdkConfigurationManager come from memoized providers and
            // match what other getters return. The activator, profile manager, id provider,
            // logger, error extractor and both ApiLoggerFactory arguments are new objects on each
            // call.
            return new TmInternalApiImpl(this.context, this.configuration, new InitAwaitSessionActivator(this.sessionInitializer), new AwaitingAuthUserProfileManager(this.sessionInitializer), (SdkVersions) this.sdkVersionsProvider.get(), (ServerSync) this.serverSyncProvider.get(), new ApiLoggerFactoryImpl(new ApiLoggerFactory()), createIdProvider(), new LogItCmtLogger(), new NetworkErrorExtractor(), (SdkConfigurationManager) this.sdkConfigManagerProvider.get(), new ApiLoggerFactory());
        }

        @Override
        public CmtCore getCmtCore() {
            return createCmtCore();
        }

        private CmtCoreImpl createCmtCore() {
            // Each call returns a new CmtCoreImpl, but its AppInfoManager, OkHttpClient and
            // AuthenticationManager are the memoized instances from getAppInfoManager,
            // getOkHttpClient and getAuthenticationManager.
            return new CmtCoreImpl((AppInfoManager) this.appInfoManagerProvider.get(), (OkHttpClient) this.okHttpClientProvider.get(), (AuthenticationManager) this.authManagerProvider.get());
        }

        @Override
        public AuthUserProfileManager getAuthUserProfileManager() {
            return new AwaitingAuthUserProfileManager(this.sessionInitializer);
        }

        private AwaitingAuthUserProfileManager createUserProfileManager() {
            return new AwaitingAuthUserProfileManager(this.sessionInitializer);
        }

        private InitAwaitSessionActivator createSessionActivator() {
            return new InitAwaitSessionActivator(this.sessionInitializer);
        }

        private InitAwaitSessionManager createSessionManager() {
            return new InitAwaitSessionManager(this.sessionInitializer);
        }

        @Override
        public AuthenticationManager getAuthenticationManager() {
            return (AuthenticationManager) this.authManagerProvider.get();
        }

        @Override
        public CmtApiLoggerFactory getCmtApiLoggerFactory() {
            return createApiLoggerFactory();
        }

        private ApiLoggerFactoryImpl createApiLoggerFactory() {
            return new ApiLoggerFactoryImpl(new ApiLoggerFactory());
        }

        @Override
        public CmtIdProvider getCmtIdProvider() {
            return createIdProvider();
        }

        private InitAwaitCmtIdProvider createIdProvider() {
            // Each id provider gets its own new SessionInfoValidatorImpl; getSessionInfoValidator
            // likewise creates a separate one per call.
            return new InitAwaitCmtIdProvider(this.sessionInitializer, new SessionInfoValidatorImpl());
        }

        @Override
        public CmtLogger getCmtLogger() {
            return new LogItCmtLogger();
        }

        @Override
        public OkHttpClient getSecondaryOkHttpClient() {
            return (OkHttpClient) this.secondaryOkHttpClientProvider.get();
        }

        @Override
        public SdkVersions getSdkVersions() {
            return (SdkVersions) this.sdkVersionsProvider.get();
        }

        @Override
        public CmtNetworkErrorExtractor getCmtNetworkErrorExtractor() {
            return new NetworkErrorExtractor();
        }

        @Override
        public CmtCoreConfiguration getConfiguration() {
            return this.configuration;
        }

        @Override
        public Context getContext() {
            return this.context;
        }

        @Override
        public ApiLoggerFactory getSdkSettings() {
            return new ApiLoggerFactory();
        }

        @Override
        public OkHttpClient getOkHttpClient() {
            return (OkHttpClient) this.okHttpClientProvider.get();
        }

        @Override
        public ServerSync getServerSync() {
            return (ServerSync) this.serverSyncProvider.get();
        }

        @Override
        public SessionActivator getSessionActivator() {
            // A fresh activator and ApiLoggerFactory are built per call, while the PiiRedactor is
            // the Component's memoized instance; LoggedApiModule then combines the three.
            InitAwaitSessionActivator initAwaitSessionActivator = new InitAwaitSessionActivator(this.sessionInitializer);
            ApiLoggerFactory apiLoggerFactory = new ApiLoggerFactory();
            PiiRedactor piiRedacter = (PiiRedactor) this.sessionActivatorProvider.get();
            SessionActivator loggedSessionActivator = LoggedApiModule.INSTANCE.loggedSessionActivator(initAwaitSessionActivator, apiLoggerFactory, piiRedacter);
            // This throws NullPointerException if the module returned null, so callers never
            // receive a null SessionActivator.
            dagger.internal.Preconditions.checkNotNullFromProvides(loggedSessionActivator);
            return loggedSessionActivator;
        }
    }
}
