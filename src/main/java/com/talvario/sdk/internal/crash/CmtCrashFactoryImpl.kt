/*
 * Passes the shared SDK dependencies to the crash module and starts the module only when crash
 * assist is enabled in the service configuration. initCrash hands the given configuration, the
 * injected id provider, push dispatcher, loggers, impact manager, context and HTTP client to
 * TmInternalApi.initialize. It then returns TmInternalApi whether or not that call was made.
 */
package com.talvario.sdk.internal.crash

import android.content.Context
import com.talvario.mobilesdk.crash.tminternal.CmtCrashConfiguration
import com.talvario.mobilesdk.crash.tminternal.TmInternalApi
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider
import com.talvario.mobilesdk.internalcoreapi.tminternal.logger.CmtLogger
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.CmtNetworkErrorExtractor
import com.talvario.mobilesdk.internalcoreapi.tminternal.push.CmtPushDispatcher
import com.talvario.sdk.internal.di.AuthenticatedOkHttpClient
import com.talvario.sdk.types.ServiceConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager
import okhttp3.OkHttpClient

class CmtCrashFactoryImpl(
    private val cmtIdProvider: CmtIdProvider,
    private val cmtPushDispatcher: CmtPushDispatcher,
    private val cmtApiLoggerFactory: CmtApiLoggerFactory,
    private val cmtNetworkErrorExtractor: CmtNetworkErrorExtractor,
    private val cmtLogger: CmtLogger,
    private val sensorEngineImpactManager: SensorEngineImpactManager,
    private val context: Context,
    @AuthenticatedOkHttpClient private val okHttpClient: OkHttpClient,
    private val serviceConfiguration: ServiceConfiguration
) : CmtCrashFactory {
    override fun initCrash(
        cmtCrashConfiguration: CmtCrashConfiguration
    ): TmInternalApi {
        // When crash assist is disabled, initialize is not called here and the configuration
        // argument is left unused.
        if (serviceConfiguration.isCrashAssistEnabled) {
            TmInternalApi.initialize(
                cmtCrashConfiguration,
                cmtIdProvider,
                cmtPushDispatcher,
                cmtApiLoggerFactory,
                cmtNetworkErrorExtractor,
                cmtLogger,
                sensorEngineImpactManager,
                context,
                okHttpClient
            )
        }
        // The returned value does not depend on the flag, so callers cannot use it to tell whether
        // initialization ran.
        return TmInternalApi
    }
}
