/*
 * Declares a component created from a Context, a CmtCoreConfiguration and a SessionInitializer
 * that exposes the SDK's managers, logging helpers, HTTP clients and internal API. Every parameter
 * of AsyncCoreComponent.Factory.create has a getter here with the same type and qualifier, so an
 * instance can supply all of them. SessionInitializer.start takes an instance of this type.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.Context;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.core.tminternal.TmInternalApi;
import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationRefresher;
import com.talvario.mobilesdk.core.tminternal.network.ServerSync;
import com.talvario.mobilesdk.core.tminternal.profile.AuthUserProfileManager;
import com.talvario.mobilesdk.core.tminternal.sdkversion.SdkVersions;
import com.talvario.mobilesdk.core.tminternal.session.SessionActivator;
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory;
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.internalcoreapi.tminternal.logger.CmtLogger;
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.CmtNetworkErrorExtractor;
import com.talvario.mobilesdk.util.tminternal.di.qualifier.Logged;

import okhttp3.OkHttpClient;

public interface SdkComponents {
    public interface Factory {
        SdkComponents create(Context context, CmtCoreConfiguration cmtCoreConfiguration, SessionInitializer sessionInitializer);
    }

    /**
     * The Logged qualifier is part of the binding key, so removing it requests a different
     * AppInfoManager binding. The same holds for getAuthenticationManager and getSessionActivator.
     */
    @Logged
    AppInfoManager getAppInfoManager();

    @Logged
    AuthenticationManager getAuthenticationManager();

    AuthUserProfileManager getAuthUserProfileManager();

    CmtApiLoggerFactory getCmtApiLoggerFactory();

    CmtCore getCmtCore();

    CmtIdProvider getCmtIdProvider();

    CmtLogger getCmtLogger();

    CmtNetworkErrorExtractor getCmtNetworkErrorExtractor();

    CmtCoreConfiguration getConfiguration();

    SdkConfigurationRefresher getConfigurationRefresher();

    Context getContext();

    /**
     * Both client getters return OkHttpClient, and only RuntimeMarker and InternalMarker tell them
     * apart. These are the same qualifiers that AsyncCoreComponent.Factory.create puts on its two
     * client parameters.
     */
    @RuntimeMarker
    OkHttpClient getOkHttpClient();

    @InternalMarker
    OkHttpClient getSecondaryOkHttpClient();

    ApiLoggerFactory getSdkSettings();

    SdkVersions getSdkVersions();

    ServerSync getServerSync();

    @Logged
    SessionActivator getSessionActivator();

    /**
     * The SessionInfoValidator returned here is the one AsyncCoreComponent.Factory.create takes as
     * its last argument.
     */
    SessionInfoValidator getSessionInfoValidator();

    SessionManager getSessionManager();

    TmInternalApi getTmInternalApi();
}
