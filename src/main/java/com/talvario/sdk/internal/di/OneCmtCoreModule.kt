/*
 * Initializes the core library and exposes its parts to the graph. provideCmtCore runs
 * CmtCoreInitializer.initialize with values from the service configuration, registers this SDK's
 * version, and returns the initializer's core object. The other providers read one property either
 * from that CmtCore or from the TmInternalApi, which provideCoreTmInternalApi takes from the
 * initializer's static field. Nothing in provideCoreTmInternalApi triggers initialization, so the
 * graph decides the order between it and provideCmtCore. The bind functions map three interfaces
 * to their implementations.
 */
package com.talvario.sdk.internal.di

import android.content.Context
import com.talvario.mobilesdk.core.api.CmtCertificatePinningConfig
import com.talvario.mobilesdk.core.api.CmtCore
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.tminternal.CmtCoreInitializer
import com.talvario.mobilesdk.core.tminternal.TmInternalApi
import com.talvario.mobilesdk.core.tminternal.network.ServerSync
import com.talvario.mobilesdk.core.tminternal.profile.AuthUserProfileManager
import com.talvario.mobilesdk.core.tminternal.sdkversion.SdkVersions
import com.talvario.mobilesdk.core.tminternal.session.SessionActivator
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider
import com.talvario.mobilesdk.internalcoreapi.tminternal.logger.CmtLogger
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.CmtNetworkErrorExtractor
import com.talvario.sdk.internal.engine.ServerTimeUpdater
import com.talvario.sdk.internal.engine.ServerTimeUpdaterImpl
import com.talvario.sdk.internal.logger.CLogProxy
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifier
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifierImpl
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.ServiceConfiguration
import com.talvario.sdk.util.OneCmtErrorConverter
import com.talvario.sdk.util.OneCmtErrorConverterImpl
import okhttp3.OkHttpClient

/**
 * Provides OneCmt Core specific services for dependency injection.
 */
@Suppress("FunctionName")
internal interface OneCmtCoreModule {

    companion object {
        /**
         * Reads shared static state on CmtCoreInitializer; this is the core library's
         * TmInternalApi, a different type from the crash one in CrashModule.
         */
        fun provideCoreTmInternalApi(): TmInternalApi {
            return CmtCoreInitializer.tmInternalApi
        }

        fun provideCmtCore(
            context: Context,
            serviceConfiguration: ServiceConfiguration,
            configuration: Configuration
        ): CmtCore {
            // Inside this block cmtApiKey, endpoint and baseOkHttpClient resolve against the
            // service configuration, so the core reuses the same base client the BaseOkHttpClient
            // qualifier exposes.
            with(serviceConfiguration) {
                CmtCoreInitializer.initialize(
                    context = context,
                    configuration = CmtCoreConfiguration(
                        null,
                        null,
                        cmtApiKey,
                        endpoint,
                        baseOkHttpClient,
                        CmtCertificatePinningConfig(
                        )
                    ),
                    logger = CLogProxy()
                )

                // Version registration runs only after initialize returns; the configuration read
                // here is the function's Configuration parameter, not the CmtCoreConfiguration
                // named argument above.
                CmtCoreInitializer.apply {
                    tmInternalApi.sdkVersions.addSdkVersion(
                        "c-sdk",
                        configuration.sdkVersion
                    )
                    // Returning from inside apply exits provideCmtCore itself with the
                    // initializer's cmtCore.
                    return cmtCore
                }
            }
        }

        /**
         * This and the following providers up to provideAuthUserProfileManager each return one
         * property of the given TmInternalApi, so they depend on it but not on CmtCore.
         */
        fun provideCmtApiLoggerFactoryAdapter(
            tmInternalApi: TmInternalApi
        ): CmtApiLoggerFactory {
            return tmInternalApi.cmtApiLoggerFactory
        }

        fun provideCmtLogger(
            tmInternalApi: TmInternalApi
        ): CmtLogger {
            return tmInternalApi.cmtLogger
        }

        fun provideCmtIdProvider(
            tmInternalApi: TmInternalApi
        ): CmtIdProvider {
            return tmInternalApi.cmtIdProvider
        }

        fun provideCmtNetworkErrorExtractor(
            tmInternalApi: TmInternalApi
        ): CmtNetworkErrorExtractor {
            return tmInternalApi.cmtNetworkErrorExtractor
        }

        fun provideServerSync(
            tmInternalApi: TmInternalApi
        ): ServerSync {
            return tmInternalApi.serverSync
        }

        fun provideSessionActivator(
            tmInternalApi: TmInternalApi
        ): SessionActivator {
            return tmInternalApi.sessionActivator
        }

        fun provideSdkVersions(
            tmInternalApi: TmInternalApi
        ): SdkVersions {
            return tmInternalApi.sdkVersions
        }

        fun provideAuthUserProfileManager(
            tmInternalApi: TmInternalApi
        ): AuthUserProfileManager {
            return tmInternalApi.authUserProfileManager
        }

        /**
         * The AuthenticatedOkHttpClient qualifier keeps the core's client apart from the base one;
         * because it needs CmtCore, requesting it pulls provideCmtCore and therefore core
         * initialization into the graph.
         */
        @AuthenticatedOkHttpClient
        fun provideOkHttpClient(
            cmtCore: CmtCore
        ): OkHttpClient {
            return cmtCore.okHttpClient
        }

        /**
         * Like the client above, this and provideAppInfoManager need CmtCore, so requesting either
         * also pulls provideCmtCore and core initialization into the graph.
         */
        fun provideAuthenticationManager(
            cmtCore: CmtCore
        ): AuthenticationManager {
            return cmtCore.authenticationManager
        }

        fun provideAppInfoManager(
            cmtCore: CmtCore
        ): AppInfoManager {
            return cmtCore.appInfo
        }
    }

    /**
     * Each bind supplies the concrete class in its parameter wherever its interface is requested.
     */
    fun bindOneCmtErrorConverter(impl: OneCmtErrorConverterImpl): OneCmtErrorConverter

    fun bindOneCmtAuthStateChangeNotifier(
        impl: OneCmtAuthStateChangeNotifierImpl
    ): OneCmtAuthStateChangeNotifier

    fun bindServerTimeUpdater(impl: ServerTimeUpdaterImpl): ServerTimeUpdater
}
