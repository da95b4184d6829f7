/*
 * Builds the crash component through CrashInitializer and keeps it for internal lookups.
 * initialize must run before internalCrashSettings or initializedCrash is read, because either
 * getter throws IllegalStateException while no component is stored. Calling initialize again
 * replaces the stored component.
 */
package com.talvario.mobilesdk.crash.tminternal

import android.content.Context
import com.talvario.mobilesdk.crash.internal.CrashComponent
import com.talvario.mobilesdk.crash.internal.CrashInitializer
import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider
import com.talvario.mobilesdk.internalcoreapi.tminternal.logger.CmtLogger
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.CmtNetworkErrorExtractor
import com.talvario.mobilesdk.internalcoreapi.tminternal.push.CmtPushDispatcher
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager
import okhttp3.OkHttpClient

object TmInternalApi {

    /**
     * Stays null until initialize stores a component, and each read goes through initializedCrash.
     */
    private var component: CrashComponent? = null

    @JvmStatic
    fun initialize(
        configuration: CmtCrashConfiguration,
        cmtIdProvider: CmtIdProvider,
        cmtPushDispatcher: CmtPushDispatcher,
        cmtApiLoggerFactory: CmtApiLoggerFactory,
        cmtNetworkErrorExtractor: CmtNetworkErrorExtractor,
        cmtLogger: CmtLogger,
        sensorEngineImpactManager: SensorEngineImpactManager,
        context: Context,
        httpClient: OkHttpClient,
    ) {
        // Each call builds a new component from all the arguments and overwrites any earlier one
        // without checking for a previous call.
        component = CrashInitializer.initCrash(
            configuration,
            cmtIdProvider,
            cmtPushDispatcher,
            cmtApiLoggerFactory,
            cmtNetworkErrorExtractor,
            cmtLogger,
            sensorEngineImpactManager,
            context,
            httpClient,
        )
    }

    internal val internalCrashSettings: InternalCrashSettings
        get() = initializedCrash.internalCrashSettings

    /**
     * error throws IllegalStateException with this message whenever component is still null.
     */
    internal val initializedCrash: CrashComponent
        get() = this.component ?: error("1CmtCrash is not initialized.")
}
