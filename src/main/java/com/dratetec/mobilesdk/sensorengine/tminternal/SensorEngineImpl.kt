/*
 * Creates the sensor engine, one per process. The constructor claims a process-wide flag, attaches
 * the host logger, records dependency versions, builds a SensorEngineApiComponent, checks that the
 * SensorFlow implementation class can be loaded, publishes the component to static holders and
 * launches four background coroutines. Each manager getter resolves its object on first use from
 * the component's manager registry, cast to SensorEngineFacade, and returns that cached object
 * afterwards. After construction, asyncInit must be called once to start the engine with its
 * runtime configuration; enableSensorEngine switches it on or off through the same facade.
 */
package com.dratetec.mobilesdk.sensorengine.tminternal

import android.content.Context
import com.dratetec.mobilesdk.sensorengine.internal.ActivityStatePollLoop
import com.dratetec.mobilesdk.sensorengine.internal.SensorPollCoroutine
import com.dratetec.mobilesdk.sensorengine.internal.SensorProviderCoroutine
import com.dratetec.mobilesdk.sensorengine.internal.ThreadLocalCheckLambda
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineNotificationConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeDetector
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.logger.SensorEngineLogger
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineCrashManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineFilterEngineManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEnginePermissionsManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineRecordingManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineSensorFlowManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineTickFileUploadManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate.SensorEngineManualStateManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.SensorEngineNetworkErrorExtractor
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlayback
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorder
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions
import app.sensor.SharedLogger
import app.sensor.ApiComponentHolder
import app.sensor.FallbackHandler
import app.sensor.ProcessFlags
import app.sensor.SensorEngineApi
import app.sensor.SensorEngineApiComponent
import app.sensor.SensorEngineFacade
import app.sensor.SensorEngineInitializer
import app.sensor.SensorUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/**
 * Implementation of [SensorEngine].
 */
public class SensorEngineImpl(
    context: Context,
    httpClient: OkHttpClient,
    idProvider: SensorEngineIdProvider,
    logger: SensorEngineLogger,
    configuration: SensorEngineNotificationConfiguration?,
    networkErrorExtractor: SensorEngineNetworkErrorExtractor,
    sdkVersions: SensorEngineSdkVersions,
    sdkConfiguration: SensorEngineSdkConfiguration
) : SensorEngine {

    /**
     * Assigned only as the last step of init. This works because every lazy block below reads it
     * only when a getter is first called, and that can happen only after the constructor has
     * returned.
     */
    private val apiComponent: SensorEngineApi

    /**
     * Crash manager of the Sensor Engine.
     */
    override fun getCrashManager(): SensorEngineCrashManager = crashManagerLazy.value
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls resolve the manager once.
     * The cast throws ClassCastException if the registry is not a SensorEngineFacade, and that
     * exception surfaces from the getter call rather than from construction.
     */
    private val crashManagerLazy = lazy {
        (apiComponent.managerRegistry as SensorEngineFacade).crashManager
    }

    /**
     * Utility class to assist with the permissions required by the Sensor Engine.
     */
    override fun getPermissionsManager(): SensorEnginePermissionsManager = permissionsManagerLazy.value
    private val permissionsManagerLazy = lazy {
        (apiComponent.managerRegistry as SensorEngineFacade).permissionsManager
    }

    /**
     * Utility class for recording the sensor data captured by the SensorEngine.
     */
    override fun getRecordingManager(): SensorEngineRecordingManager = recordingManagerLazy.value
    private val recordingManagerLazy = lazy {
        (apiComponent.managerRegistry as SensorEngineFacade).recordingManager
    }

    /**
     * Gateway for playing back sensor data into the SDK.
     */
    override fun getSensorPlayback(): SensorEngineSensorPlayback = sensorPlaybackLazy.value
    private val sensorPlaybackLazy = lazy {
        (apiComponent.managerRegistry as SensorEngineFacade).sensorPlayback
    }

    /**
     * Gateway for recording sensor data during a sensor engine run.
     */
    override fun getSensorRecorder(): SensorEngineSensorRecorder = sensorRecorderLazy.value
    private val sensorRecorderLazy = lazy {
        (apiComponent.managerRegistry as SensorEngineFacade).sensorRecorder
    }

    /**
     * Utility class to control the Filter Engine runs.
     */
    override fun getFilterEngineManager(): SensorEngineFilterEngineManager = filterEngineManagerLazy.value
    private val filterEngineManagerLazy = lazy {
        (apiComponent.managerRegistry as SensorEngineFacade).filterEngineManager
    }

    /**
     * Utility class for SensorFlow to request SensorFlow events
     */
    override fun getSensorFlowManager(): SensorEngineSensorFlowManager = sensorFlowManagerLazy.value
    private val sensorFlowManagerLazy = lazy {
        (apiComponent.managerRegistry as SensorEngineFacade).sensorFlowManager
    }

    /**
     * Utility class for tick file uploads requests.
     */
    override fun getTickFileUploadManager(): SensorEngineTickFileUploadManager = tickFileUploadManagerLazy.value
    private val tickFileUploadManagerLazy = lazy {
        (apiComponent.managerRegistry as SensorEngineFacade).tickFileUploadManager
    }

    /**
     * Utility class for hard-brake detection.
     */
    override fun getHardBrakeDetector(): SensorEngineHardBrakeDetector = hardBrakeDetectorLazy.value
    private val hardBrakeDetectorLazy = lazy {
        (apiComponent.managerRegistry as SensorEngineFacade).hardBrakeDetector
    }

    /**
     * Utility class for manual state changes.
     */
    override fun getManualStateManager(): SensorEngineManualStateManager = manualStateManagerLazy.value
    private val manualStateManagerLazy = lazy {
        (apiComponent.managerRegistry as SensorEngineFacade).manualStateManager
    }

    /**
     * Utility class for handling impact report.
     */
    override fun getImpactManager(): SensorEngineImpactManager = impactManagerLazy.value
    private val impactManagerLazy = lazy {
        (apiComponent.managerRegistry as SensorEngineFacade).impactManager
    }

    /**
     * Sink for external diagnostics.
     */
    override fun getExternalDiagnosticsSink(): SensorEngineExternalDiagnosticsSink = externalDiagnosticsSinkLazy.value
    private val externalDiagnosticsSinkLazy = lazy {
        (apiComponent.managerRegistry as SensorEngineFacade).externalDiagnosticsSink
    }

    /**
     * Flag used for checking if the engine has been asynchronously initialized.
     */
    internal val isAsyncInitialized = AtomicBoolean(false)

    /**
     * Constructor for SensorEngineImpl.
     */
    init {
        // Only one SensorEngine may be created per process.
        val isRunning = ProcessFlags.isRunning
        // getAndSet claims the flag and returns the old value in one atomic step, so a second
        // constructor call in the same process throws IllegalStateException here. The flag is set
        // before any later step, so it stays set even if a later check in this block throws.
        check(!isRunning.getAndSet(true)) { "SensorEngine is already initialized." }

        // Initialize AnalyticsLogger
        SharedLogger.attach(logger)

        // Add SDK versions of SensorEngine dependencies.
        sdkVersions.addSdkVersion("sensor_engine", "7.5.1")
        sdkVersions.addSdkVersion("pablo", "3.2.4")
        sdkVersions.addSdkVersion("filter_engine", "1.10.5223")
        sdkVersions.addSdkVersion(
            "sensorflow_interface", "0.2.1"
        )

        // The initializer is created here only so it can be handed into the component; this
        // constructor does nothing else with it.
        val initializer = SensorEngineInitializer()

        // Build the dependency graph root.
        val component = SensorEngineApiComponent(
            context,
            httpClient,
            idProvider,
            configuration,
            networkErrorExtractor,
            sdkVersions,
            sdkConfiguration,
            initializer
        )

        // Class.forName with initialize set to false only looks the class up through
        // FallbackHandler's class loader and runs none of its static initializers, so this is a
        // pure presence test.
        val canLoadSensorFlowImpl = try {
            Class.forName(
                "com.talvario.sdk.sensorflow.SensorFlowImpl",
                false,
                FallbackHandler::class.java.classLoader
            )
            true
        } catch (ex: ClassNotFoundException) {
            false
        }
        // Runs after the component is built but before it is published or any coroutine starts. A
        // failure therefore leaves SensorUtils, ApiComponentHolder and TmInternalApi unset, and no
        // background work is running.
        check(canLoadSensorFlowImpl) { "Required SensorFlow artifact was not found!" }

        // Make the component available to the static holders.
        ApiComponentHolder.apiComponent = component
        // Both broadcast receivers read this holder through a null-safe call, so broadcasts that
        // arrive before this assignment are logged but otherwise do nothing.
        SensorUtils.sharedInstance = component
        // Sets TmInternalApi's lateinit component. If debugInfo is read before this call, it
        // throws UninitializedPropertyAccessException.
        TmInternalApi.initialize(component)

        // Launch required coroutines.
        GlobalScope.launch { SensorPollCoroutine(component)() }
        // These GlobalScope coroutines run on Dispatchers.Default and are tied to no lifecycle, so
        // nothing here cancels them. Each one receives the component directly, which is why they
        // can start before the apiComponent field is assigned.
        GlobalScope.launch { SensorProviderCoroutine(component)() }
        GlobalScope.launch { ThreadLocalCheckLambda(component).invoke() }
        GlobalScope.launch { ActivityStatePollLoop(component)() }

        // Assigned last, after publication and coroutine launch; the lazy getters above depend on
        // it being set before the constructor returns.
        apiComponent = component
    }

    /**
     * Starts the Sensor Engine with the provided configuration. May only be called once.
     */
    public override suspend fun asyncInit(configuration: SensorEngineConfiguration) {
        // Same atomic claim as the process flag, but per instance. The flag is set before start
        // runs, so if start throws, asyncInit cannot be retried on this instance.
        check(!isAsyncInitialized.getAndSet(true)) {"SensorEngine is already async initialized."}
        // Suspends until the component's starter finishes, passing it both the component and the
        // runtime configuration, which it needs in addition to what the constructor supplied.
        apiComponent.sensorEngineStarter.start(apiComponent, configuration)
    }

    /**
     * Used to enable and disable Sensor Engine module during runtime.
     */
    override public suspend fun enableSensorEngine(enableSensorEngine: Boolean) {
        (apiComponent.managerRegistry as SensorEngineFacade).enableSensorEngine(enableSensorEngine)
    }
}
