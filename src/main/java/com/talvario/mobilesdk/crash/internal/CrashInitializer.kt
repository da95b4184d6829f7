package com.talvario.mobilesdk.crash.internal

import android.content.Context
import com.talvario.mobilesdk.crash.tminternal.CmtCrashConfiguration
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider
import com.talvario.mobilesdk.internalcoreapi.tminternal.logger.CmtLogger
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.CmtNetworkErrorExtractor
import com.talvario.mobilesdk.internalcoreapi.tminternal.push.CmtPushDispatcher
import com.talvario.mobilesdk.internalcoreapi.tminternal.util.logged
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import java.util.concurrent.atomic.AtomicBoolean

internal object CrashInitializer {
    @JvmStatic
    val initialized = AtomicBoolean(false)

    @JvmStatic
    fun noOp() {}

    /**
     * Initializes the crash module on [GlobalScope].
     *
     * @throws IllegalStateException if the crash module has already been initialized.
     */
    @JvmStatic
    fun initCrash(
        configuration: CmtCrashConfiguration,
        cmtIdProvider: CmtIdProvider,
        cmtPushDispatcher: CmtPushDispatcher,
        cmtApiLoggerFactory: CmtApiLoggerFactory,
        cmtNetworkErrorExtractor: CmtNetworkErrorExtractor,
        cmtLogger: CmtLogger,
        sensorEngineImpactManager: SensorEngineImpactManager,
        context: Context,
        httpClient: OkHttpClient
    ): CrashComponent {
        // Same as the overload below, with GlobalScope as the scope.
        return initCrash(
            configuration,
            cmtIdProvider,
            cmtPushDispatcher,
            cmtApiLoggerFactory,
            cmtNetworkErrorExtractor,
            cmtLogger,
            sensorEngineImpactManager,
            context,
            httpClient,
            GlobalScope,
        )
    }

    /**
     * Initializes the crash module once, attaching the logger and logging the call through the API logger.
     *
     * @throws IllegalStateException if the crash module has already been initialized.
     */
    @JvmStatic
    fun initCrash(
        configuration: CmtCrashConfiguration,
        cmtIdProvider: CmtIdProvider,
        cmtPushDispatcher: CmtPushDispatcher,
        cmtApiLoggerFactory: CmtApiLoggerFactory,
        cmtNetworkErrorExtractor: CmtNetworkErrorExtractor,
        cmtLogger: CmtLogger,
        sensorEngineImpactManager: SensorEngineImpactManager,
        context: Context,
        httpClient: OkHttpClient,
        scope: CoroutineScope,
    ): CrashComponent {
        // getAndSet checks and marks in one atomic step, so only the first caller proceeds. The
        // flag is never reset, so even if a later step throws, every retry throws here.
        if (initialized.getAndSet(true)) {
            throw IllegalStateException("1CmtCrash is already initialized")
        }

        // The logger is attached before the logged block runs, and it is not passed on to the
        // overload below.
        CrashLoggerImpl.attachLogger(cmtLogger)
        // resultFormatter returns an empty string, so the returned component is not written to the
        // API log.
        return logged(
            cmtApiLoggerFactory.create("API.1CmtCrash"),
            name = "initCrash",
            valueFormatter = { "" },
        ) {
            // This overload does not check or set initialized. Calling it directly skips the
            // once-only guard.
            initCrash(
                configuration,
                cmtIdProvider,
                cmtPushDispatcher,
                cmtApiLoggerFactory,
                cmtNetworkErrorExtractor,
                sensorEngineImpactManager,
                context,
                httpClient,
                scope,
            )
        }
    }

    /**
     * Builds the [CrashComponent] from the given dependencies, registers it and saves it
     * to the crash state repository on [scope].
     *
     * @param cmtCrashConfiguration the crash configuration.
     * @param cmtIdProvider An instance of an object fulfilling [CmtIdProvider] interface.
     * @param cmtPushDispatcher An instance of an object fulfilling [CmtPushDispatcher] interface.
     * @param cmtApiLoggerFactory An instance of an object fulfilling [CmtApiLoggerFactory] interface.
     * @param cmtNetworkErrorExtractor An instance of an object fulfilling [CmtNetworkErrorExtractor] interface.
     * @param sensorEngineImpactManager An instance of an object fulfilling [SensorEngineImpactManager] interface.
     * @param scope A coroutine scope for async operations.
     *
     * @return an instance implementing [CrashComponent] interface.
     */
    @JvmStatic
    fun initCrash(
        cmtCrashConfiguration: CmtCrashConfiguration,
        cmtIdProvider: CmtIdProvider,
        cmtPushDispatcher: CmtPushDispatcher,
        cmtApiLoggerFactory: CmtApiLoggerFactory,
        cmtNetworkErrorExtractor: CmtNetworkErrorExtractor,
        sensorEngineImpactManager: SensorEngineImpactManager,
        context: Context,
        httpClient: OkHttpClient,
        scope: CoroutineScope = GlobalScope,
    ): CrashComponent {
        // The same repository instance goes into the component and is later used to save it.
        val crashStateRepository: CrashStateRepository = CrashAsyncInitializerImpl()
        val crashComponent = CrashComponentBuilder.builder().create(
            crashStateRepository,
            cmtCrashConfiguration,
            cmtIdProvider,
            cmtPushDispatcher,
            cmtApiLoggerFactory,
            cmtNetworkErrorExtractor,
            sensorEngineImpactManager,
            context,
            httpClient,
        )

        // The component is registered before the save is launched and before it is returned.
        ComponentHolder.setInjector(crashComponent)

        // The save runs asynchronously, so this method returns without waiting for it. Any failure
        // surfaces in scope, not to the caller.
        scope.launch {
            crashStateRepository.saveCrashEvent(crashComponent)
        }
        return crashComponent
    }
}
