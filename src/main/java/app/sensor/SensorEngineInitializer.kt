/*
 * Builds the sensor engine once and hands it to suspended readers. start runs publishEngine, which
 * calls createEngine and stores the result in initState with a compare-and-set. Any throwable is
 * logged and put in failure. getSnapshot may be called before start, since it suspends until an
 * engine or a failure appears.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.EngineStartupBlock
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SensorEngineInitializer : SensorEngineStarter {

    /**
     * Null until publishEngine stores an engine; only its compareAndSet moves the value away from
     * null.
     */
    val initState = MutableStateFlow<SensorEngineComponents?>(null)

    /** Set when start fails, so waiting getSnapshot callers get an error. */
    private val failure = MutableStateFlow<Throwable?>(null)

    override suspend fun start(
        api: SensorEngineApi,
        configuration: SensorEngineConfiguration
    ) {
        try {
            SharedLogger.d("SensorEngineAsyncInit", "Async initialization started")
            publishEngine(api, configuration)
            SharedLogger.i("SensorEngineAsyncInit", "Async initialization complete")
        } catch (e: Throwable) {
            SensorFilterUtils.handleCancellation(e, null)
            SharedLogger.e("SensorEngineAsyncInit", "Async initialization failed", throwable = e)
            // A second start that fails with "Already initialized" also lands here, but
            // getSnapshot still returns the stored engine, because it prefers initState over
            // failure.
            failure.value = e
        }
    }

    suspend fun createEngine(
        api: SensorEngineApi,
        configuration: SensorEngineConfiguration
    ): SensorEngineComponents {
        // api.managerRegistry must be a SensorEngineFacade, or this cast throws ClassCastException before
        // any engine exists.
        val engine = SensorEngineComponents(
            ServiceFactory4(19),
            api.context.applicationContext,
            api.httpClient,
            api.idProvider,
            configuration,
            api.networkErrorExtractor,
            api.sdkVersions,
            api.sdkConfiguration,
            (api.managerRegistry as SensorEngineFacade).manualStateManager,
            api.serviceIdResolver,
            api.serviceControl,
            api.activityListener,
            api.effectiveConfigSource,
            api.configProvider,
            api.dataListener,
            api.filterEngineManager,
            api.filterEngineProvider,
            api.filterEngineBridge,
        )

        val tmMode = configuration.sensorEngineMode
        val modeDetail = when (tmMode) {
            is SensorEngineMode.TrueMotion -> "TrueMotion(externalDetector=${tmMode.externalDetector})"
            is SensorEngineMode.OneCmt -> "OneCmt(isAaos=${tmMode.isAaos})"
        }
        // Exit and start details are added only when their sources return non-null, and the intent
        // action only when present, so the map may hold only sensor_engine_mode.
        val engineParams = buildMap<String, String> {
            put("sensor_engine_mode", modeDetail)
            (engine.processExitInfoProvider.get() as ProcessExitDetailProvider).getConfig()?.let { info ->
                put("last_process_exit_reason", info.reason)
                put("last_process_exit_description", info.description)
                put("last_process_exit_timestamp", info.timestamp.toString())
            }
            (engine.appStartInfoProvider.get() as SessionSource).session()?.let { info ->
                put("application_start_reason", info.reason)
                put("application_start_type", info.type)
                info.intentAction?.let { put("application_start_intent_action", it) }
                put("application_was_force_stopped", info.wasForceStopped.toString())
            }
        }

        SharedLogger.i(
            "SensorEngineAsyncInit",
            "Sensor Engine initialized",
            engineParams
        )

        // Because it runs on GlobalScope, the startup block is not cancelled with the caller, and
        // createEngine returns without waiting for it.
        kotlinx.coroutines.GlobalScope.launch(block = EngineStartupBlock(engine))

        // Each createEngine call adds one more recorder to the shared registry.
        MetricsReporter.recorderRegistry.recorders.add(engine.recorderProvider.get() as TimedStringStore)
        (engine.icmDetectorProvider.get() as AwaitableFlag).runNow()

        // These values are logged out of field order: firstValue goes to target_sdk, secondValue
        // to app_info_flags, thirdValue to min_sdk and fourthValue to compile_sdk.
        val versions = engine.versionsProvider.get() as IntSettings
        val availability = engine.availabilityProvider.get() as AvailabilityCheck
        SharedLogger.i(
            "SensorEngineAsyncInit",
            "Logging application info",
            mapOf(
                "target_sdk" to versions.firstValue.toString(),
                "compile_sdk" to versions.fourthValue.toString(),
                "min_sdk" to versions.thirdValue.toString(),
                "app_info_flags" to versions.secondValue.toString(),
                "high_sampling_rate_sensors_available" to availability.isAvailable().toString(),
            ),
        )

        return engine
    }

    suspend fun publishEngine(
        api: SensorEngineApi,
        configuration: SensorEngineConfiguration
    ) {
        do {
            val current = initState.value
            // If an engine is already stored, this check throws IllegalStateException before
            // anything is built. If another caller stores an engine between this read and
            // compareAndSet, the loop runs again and the check then throws, after this call has
            // already built its engine.
            check(current == null) { "Already initialized" }
            val engine = createEngine(api, configuration)
        } while (!initState.compareAndSet(current, engine))
    }

    /**
     * An engine wins over a recorded failure, and first() suspends until one of the two is
     * non-null.
     */
    override suspend fun getSnapshot(): SensorEngineComponents =
        combine(initState, failure) { s, f ->
            s ?: f?.let { throw IllegalStateException("Async initialization failed", it) }
        }.filterNotNull().first()
}
