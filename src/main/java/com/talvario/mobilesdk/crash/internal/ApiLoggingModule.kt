/*
 * Builds the @Logged versions of the crash SDK's public managers. Each one wraps the real delegate
 * and gets its own logger from the factory, tagged "API." plus the interface name. Only the crash
 * manager and settings manager wrappers also get the shared @Global coroutine scope. Roadside
 * wrapping is nested: the manager wrapper gets a function that wraps RoadsideServices, and that
 * function hands each RoadsideServices wrapper the functions that wrap EMS and tow services.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager
import com.talvario.mobilesdk.crash.api.roadside.EmsService
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices
import com.talvario.mobilesdk.crash.api.roadside.TowService
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory
import com.talvario.mobilesdk.util.tminternal.di.qualifier.Global
import com.talvario.mobilesdk.util.tminternal.di.qualifier.Logged
import kotlinx.coroutines.CoroutineScope

internal object ApiLoggingModule {

    /**
     * Unlike the crash and settings wrappers, this one gets no coroutine scope, only a delegate
     * and a logger.
     */
    @Logged
    fun provideLoggedCrashTriageManager(
        delegate: CrashTriageManager,
        apiLoggerFactory: CmtApiLoggerFactory,
    ): CrashTriageManager = CrashTriageManagerLogger(
        delegate = delegate,
        apiLogger = apiLoggerFactory.create("API.CrashTriageManager"),
    )

    @Logged
    fun provideLoggedCrashManager(
        delegate: CrashManager,
        apiLoggerFactory: CmtApiLoggerFactory,
        @Global scope: CoroutineScope,
    ): CrashManager = LoggedCrashManager(
        delegate = delegate,
        apiLogger = apiLoggerFactory.create("API.CrashManager"),
        scope = scope,
    )

    @Logged
    fun provideLoggedCrashSettingsManager(
        delegate: CrashSettingsManager,
        apiLoggerFactory: CmtApiLoggerFactory,
        @Global scope: CoroutineScope,
    ): CrashSettingsManager = LoggedCrashSettingsManager(
        delegate = delegate,
        apiLogger = apiLoggerFactory.create("API.CrashSettingsManager"),
        scope = scope,
    )

    @Logged
    fun provideLoggedRoadsideServiceManager(
        delegate: RoadsideServiceManager,
        apiLoggerFactory: CmtApiLoggerFactory,
    ): RoadsideServiceManager {

        // Each call builds a new LoggedTowService with its own factory logger. Wrapped instances
        // are not cached.
        val wrapTowService = { original: TowService ->
            LoggedTowService(
                delegate = original,
                apiLogger = apiLoggerFactory.create("API.TowService")
            )
        }

        // Like wrapTowService, each call makes a fresh EmsServiceLogger with a new factory logger,
        // and nothing is cached.
        val wrapEmsService = { original: EmsService ->
            EmsServiceLogger(
                delegate = original,
                apiLogger = apiLoggerFactory.create("API.EmsService")
            )
        }

        // Each RoadsideServices wrapper gets both service-wrapping lambdas rather than ready-made
        // wrappers. Every service passed through them therefore gets a logger created at that
        // call.
        val wrapRoadsideServices = { original: RoadsideServices ->
            RoadsideServicesLogger(
                delegate = original,
                emsServiceLogger = wrapEmsService,
                towServiceLogger = wrapTowService,
            )
        }

        // The manager wrapper holds only wrapRoadsideServices. The EMS and tow lambdas reach it
        // only through that function.
        return RoadsideServiceManagerLogger(
            delegate = delegate,
            apiLogger = apiLoggerFactory.create("API.RoadsideServiceManager"),
            servicesLogger = wrapRoadsideServices,
        )
    }
}
