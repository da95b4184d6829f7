/*
 * Dagger factory that builds a TmInternalApiImpl from twelve dependencies. These are a Context,
 * the core configuration, session, profile, version, sync, logging, id, error and configuration
 * services, and an ApiLoggerFactory. The constructor and create take twelve providers in order.
 * get resolves each one, casts it and passes all twelve to createInstance, which calls the
 * TmInternalApiImpl constructor in the same order. Nothing is cached, so each get call resolves
 * every provider again and returns a new instance.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.Context;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationManager;
import com.talvario.mobilesdk.core.tminternal.network.ServerSync;
import com.talvario.mobilesdk.core.tminternal.profile.AuthUserProfileManager;
import com.talvario.mobilesdk.core.tminternal.sdkversion.SdkVersions;
import com.talvario.mobilesdk.core.tminternal.session.SessionActivator;
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory;
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.internalcoreapi.tminternal.logger.CmtLogger;
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.CmtNetworkErrorExtractor;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class ServiceBundleFactory implements Factory {
    private final Provider apiLoggerFactoryProvider;
    private final Provider appInfoManagerProvider;
    private final Provider coreConfigProvider;
    private final Provider errorHandlerProvider;
    private final Provider networkSyncProvider;
    private final Provider profileManagerProvider;
    private final Provider repositoryProvider;
    private final Provider sdkConfigManagerProvider;
    private final Provider sdkLoggerProvider;
    private final Provider serviceInfoProvider;
    private final Provider sessionManagerProvider;
    private final Provider usageLoggerFactoryProvider;

    /**
     * Position, not field name, fixes each role. The first provider is stored as
     * coreConfigProvider yet supplies the Context, and the second, sessionManagerProvider,
     * supplies the CmtCoreConfiguration. The pattern holds down to the twelfth, which supplies the
     * ApiLoggerFactory.
     */
    public ServiceBundleFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11, Provider provider12) {
        this.coreConfigProvider = provider;
        this.sessionManagerProvider = provider2;
        this.profileManagerProvider = provider3;
        this.appInfoManagerProvider = provider4;
        this.sdkConfigManagerProvider = provider5;
        this.networkSyncProvider = provider6;
        this.usageLoggerFactoryProvider = provider7;
        this.serviceInfoProvider = provider8;
        this.sdkLoggerProvider = provider9;
        this.repositoryProvider = provider10;
        this.errorHandlerProvider = provider11;
        this.apiLoggerFactoryProvider = provider12;
    }

    @Override
    public TmInternalApiImpl get() {
        // Casts differ from the field names throughout. profileManagerProvider yields the
        // SessionActivator, appInfoManagerProvider the AuthUserProfileManager and
        // sdkConfigManagerProvider the SdkVersions. repositoryProvider yields the
        // CmtNetworkErrorExtractor and errorHandlerProvider the SdkConfigurationManager. A
        // provider bound to the wrong type throws ClassCastException here.
        return createInstance((Context) coreConfigProvider.get(), (CmtCoreConfiguration) sessionManagerProvider.get(), (SessionActivator) profileManagerProvider.get(), (AuthUserProfileManager) appInfoManagerProvider.get(), (SdkVersions) sdkConfigManagerProvider.get(), (ServerSync) networkSyncProvider.get(), (CmtApiLoggerFactory) usageLoggerFactoryProvider.get(), (CmtIdProvider) serviceInfoProvider.get(), (CmtLogger) sdkLoggerProvider.get(), (CmtNetworkErrorExtractor) repositoryProvider.get(), (SdkConfigurationManager) errorHandlerProvider.get(), (ApiLoggerFactory) apiLoggerFactoryProvider.get());
    }

    /**
     * Only stores the providers; none of them is called until get.
     */
    public static ServiceBundleFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11, Provider provider12) {
        return new ServiceBundleFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12);
    }

    /**
     * Each argument goes to the constructor unchanged and in the same order, so this parameter
     * list must stay aligned with the TmInternalApiImpl constructor.
     */
    public static TmInternalApiImpl createInstance(Context context, CmtCoreConfiguration cmtCoreConfiguration, SessionActivator sessionActivator, AuthUserProfileManager authUserProfileManager, SdkVersions sdkVersions, ServerSync serverSync, CmtApiLoggerFactory cmtApiLoggerFactory, CmtIdProvider cmtIdProvider, CmtLogger cmtLogger, CmtNetworkErrorExtractor cmtNetworkErrorExtractor, SdkConfigurationManager sdkConfigurationManager, ApiLoggerFactory apiLoggerFactory) {
        return new TmInternalApiImpl(context, cmtCoreConfiguration, sessionActivator, authUserProfileManager, sdkVersions, serverSync, cmtApiLoggerFactory, cmtIdProvider, cmtLogger, cmtNetworkErrorExtractor, sdkConfigurationManager, apiLoggerFactory);
    }
}
