/*
 * Declares a component built through its nested Factory from configuration, a Context, two
 * OkHttpClients, logging helpers, SdkVersions, ServerSync and a SessionInfoValidator. Its getters
 * expose those inputs alongside further objects such as the session, authentication, profile and
 * configuration managers. SessionInitializer.createComponent produces an instance of this type
 * asynchronously, and the getters are read from it afterwards.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.Context;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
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
import com.talvario.mobilesdk.util.tminternal.di.qualifier.Global;

import okhttp3.OkHttpClient;

public interface AsyncCoreComponent {

    public interface Factory {
        /**
         * The two OkHttpClient parameters share a type and differ only by the InternalMarker and
         * RuntimeMarker qualifiers. Swapping the arguments at a call site still compiles, so the
         * order and qualifiers must be kept as they are.
         */
        AsyncCoreComponent create(CmtCoreConfiguration cmtCoreConfiguration, Context context, @InternalMarker OkHttpClient secondaryOkHttpClient, @RuntimeMarker OkHttpClient okHttpClient, ApiLoggerFactory apiLoggerFactory, SdkVersions sdkVersions, ServerSync serverSync, CmtApiLoggerFactory cmtApiLoggerFactory, CmtLogger cmtLogger, CmtNetworkErrorExtractor cmtNetworkErrorExtractor, SessionInfoValidator sessionInfoValidator);
    }

    /**
     * GlobalMarker only holds an empty static method that carries the Global annotation, and that
     * annotation is all the method holds.
     */
    public static final class GlobalMarker {
        @Global
        public static void provideGlobal() {
        }
    }

    /**
     * getSdkSettings returns an ApiLoggerFactory, the same type Factory.create receives as
     * apiLoggerFactory.
     */
    ApiLoggerFactory getSdkSettings();

    AppInfoManager getAppInfoManager();

    /**
     * This getter, along with getTokenProvider, getDispatcherHolder, getSessionStore and
     * getStringMapper, returns a type that is not among Factory.create's parameters, so the
     * component has to supply these itself.
     */
    SuspendAction getStorageComponent();

    SuspendHandler getTokenProvider();

    kotlinx.coroutines.CoroutineScope getCoroutineScope();

    CmtApiLoggerFactory getCmtApiLoggerFactory();

    CmtIdProvider getCmtIdProvider();

    CmtLogger getCmtLogger();

    CmtNetworkErrorExtractor getCmtNetworkErrorExtractor();

    CmtCoreConfiguration getConfiguration();

    SuspendStep getDispatcherHolder();

    Context getContext();

    SuspendableTask getSessionStore();

    /**
     * Unlike the two OkHttpClient parameters of Factory.create, this getter carries no qualifier.
     */
    OkHttpClient getOkHttpClient();

    SuspendJob getStringMapper();

    SdkConfiguration getSdkConfiguration();

    SdkConfigurationOverrides getSdkConfigurationOverrides();

    SdkConfigurationRefresher getConfigurationRefresher();

    SdkVersions getSdkVersions();

    ServerSync getServerSync();

    SessionManager getSessionManager();

    AuthUserProfileManager getAuthUserProfileManager();

    AuthenticationManager getAuthenticationManager();

    SessionActivator getSessionActivator();
}
