/*
 * Single access point to the SDK's internal services: loggers, the ID provider, the network error
 * extractor, the Android Context, the core configuration, the SDK configuration manager, the
 * version registry, server sync, the session activator and the user profile manager. apiLogger is
 * the only member that takes an argument, and the others are plain getters.
 */
package com.talvario.mobilesdk.core.tminternal;

import android.content.Context;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.tminternal.apilog.ApiLogger;
import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationManager;
import com.talvario.mobilesdk.core.tminternal.network.ServerSync;
import com.talvario.mobilesdk.core.tminternal.profile.AuthUserProfileManager;
import com.talvario.mobilesdk.core.tminternal.sdkversion.SdkVersions;
import com.talvario.mobilesdk.core.tminternal.session.SessionActivator;
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory;
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.internalcoreapi.tminternal.logger.CmtLogger;
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.CmtNetworkErrorExtractor;

public interface TmInternalApi {
    /**
     * Takes a name for the logger it returns. Whether loggers with the same name are shared is
     * left to the implementation.
     */
    ApiLogger apiLogger(String name);

    AuthUserProfileManager getAuthUserProfileManager();

    CmtApiLoggerFactory getCmtApiLoggerFactory();

    CmtIdProvider getCmtIdProvider();

    CmtLogger getCmtLogger();

    CmtNetworkErrorExtractor getCmtNetworkErrorExtractor();

    Context getContext();

    CmtCoreConfiguration getCoreConfig();

    SdkConfigurationManager getSdkConfigurationManager();

    SdkVersions getSdkVersions();

    ServerSync getServerSync();

    SessionActivator getSessionActivator();
}
