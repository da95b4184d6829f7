/*
 * Hands the core's shared services to other SDK modules through the TmInternalApi interface. Every
 * getter returns the instance given to the constructor unchanged, so all callers share the same
 * objects and nothing is created lazily. apiLogger is the only member that does more than return a
 * field: it asks apiLoggerFactory for a new logger on each call. The class holds no state beyond
 * its constructor values and needs no particular order of calls.
 */
package com.talvario.mobilesdk.core.internal

import android.content.Context
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.tminternal.TmInternalApi
import com.talvario.mobilesdk.core.tminternal.apilog.ApiLogger
import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationManager
import com.talvario.mobilesdk.core.tminternal.network.ServerSync
import com.talvario.mobilesdk.core.tminternal.profile.AuthUserProfileManager
import com.talvario.mobilesdk.core.tminternal.sdkversion.SdkVersions
import com.talvario.mobilesdk.core.tminternal.session.SessionActivator
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider
import com.talvario.mobilesdk.internalcoreapi.tminternal.logger.CmtLogger
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.CmtNetworkErrorExtractor

/**
 * The core's internal services as handed to the other SDK modules.
 */
internal class TmInternalApiImpl(
    private val context: Context,
    private val coreConfig: CmtCoreConfiguration,
    private val sessionActivator: SessionActivator,
    private val authUserProfileManager: AuthUserProfileManager,
    private val sdkVersions: SdkVersions,
    private val serverSync: ServerSync,
    private val cmtApiLoggerFactory: CmtApiLoggerFactory,
    private val cmtIdProvider: CmtIdProvider,
    private val cmtLogger: CmtLogger,
    private val cmtNetworkErrorExtractor: CmtNetworkErrorExtractor,
    private val sdkConfigurationManager: SdkConfigurationManager,
    private val apiLoggerFactory: ApiLoggerFactory,
) : TmInternalApi {
    /**
     * Uses apiLoggerFactory, which is a different object from the cmtApiLoggerFactory that
     * getCmtApiLoggerFactory returns, so loggers from the two paths come from separate factories.
     */
    override fun apiLogger(name: String): ApiLogger = apiLoggerFactory.createLogger(name)

    override fun getAuthUserProfileManager(): AuthUserProfileManager = authUserProfileManager

    override fun getCmtApiLoggerFactory(): CmtApiLoggerFactory = cmtApiLoggerFactory

    override fun getCmtIdProvider(): CmtIdProvider = cmtIdProvider

    override fun getCmtLogger(): CmtLogger = cmtLogger

    override fun getCmtNetworkErrorExtractor(): CmtNetworkErrorExtractor = cmtNetworkErrorExtractor

    /**
     * Returns the Context exactly as it was passed in; nothing here converts it to an application
     * context.
     */
    override fun getContext(): Context = context

    override fun getCoreConfig(): CmtCoreConfiguration = coreConfig

    override fun getSdkConfigurationManager(): SdkConfigurationManager = sdkConfigurationManager

    override fun getSdkVersions(): SdkVersions = sdkVersions

    override fun getServerSync(): ServerSync = serverSync

    override fun getSessionActivator(): SessionActivator = sessionActivator
}
