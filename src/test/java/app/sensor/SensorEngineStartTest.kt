/*
 * Runs SensorEngineInitializer.start over a fully built outer graph under Robolectric at SDK 35,
 * then reads back the structured log it writes. A recording logger attached to SharedLogger
 * captures level, message and data for each call, and detachLogger removes it after every test.
 * The first two tests check the keys of the "Sensor Engine initialized" report, with and without
 * exit and start records seeded in the shadow ActivityManager. The last test shows that once
 * initState holds an engine, waiters receive it and a second start only logs a failure.
 */
package app.sensor

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Intent
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.logger.SensorEngineLogger
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.NetworkError
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.SensorEngineNetworkErrorExtractor
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivityManager

/**
 * The engine's start: SensorEngineInitializer over the outer graph (SensorEngineApiComponent) builds
 * the inner graph, reports the last process exit and start, and publishes the engine once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SensorEngineStartTest {

    /**
     * The Robolectric application, used both for the outer graph and for the shadow
     * ActivityManager.
     */
    private val app = RuntimeEnvironment.getApplication()
    // Engines of earlier tests may still log from their threads.
    private val logs = java.util.concurrent.CopyOnWriteArrayList<Triple<String, String, Map<String, String>>>()

    /**
     * Stores each call as level, message and data; tag and throwable are dropped because the tests
     * match only on message and data.
     */
    private val logger = object : SensorEngineLogger {
        override fun d(tag: String, message: String, data: Map<String, String>, throwable: Throwable?) { logs += Triple("d", message, data) }
        override fun e(tag: String, message: String, data: Map<String, String>, throwable: Throwable?) { logs += Triple("e", message, data) }
        override fun i(tag: String, message: String, data: Map<String, String>, throwable: Throwable?) { logs += Triple("i", message, data) }
        override fun w(tag: String, message: String, data: Map<String, String>, throwable: Throwable?) { logs += Triple("w", message, data) }
        override fun wtf(tag: String, message: String, data: Map<String, String>, throwable: Throwable?) { logs += Triple("wtf", message, data) }
    }

    /**
     * Every collaborator returns fixed values; the error extractor rethrows what it is given
     * instead of producing a NetworkError.
     */
    private fun outerGraph(initializer: SensorEngineInitializer) = SensorEngineApiComponent(
        app,
        OkHttpClient(),
        object : SensorEngineIdProvider {
            override fun getSessionInfo(): Flow<*> = emptyFlow<Any>()
            override suspend fun installId(): String = "install-1"
        },
        null,
        object : SensorEngineNetworkErrorExtractor {
            override fun extract(t: Throwable): NetworkError = throw t
        },
        object : SensorEngineSdkVersions {
            private val versions = mutableMapOf<String, String>()
            // A later add for the same name overwrites the earlier version.
            override fun addSdkVersion(name: String, version: String) { versions[name] = version }
            override fun getSdkVersions(): Map<String, String> = versions
        },
        object : SensorEngineSdkConfiguration {
            override fun getEffectiveConfig(): Flow<Map<String, Any>> = flowOf(emptyMap())
        },
        initializer,
    )

    /**
     * SharedLogger is global, so a logger left attached would keep collecting output from other
     * tests' engines.
     */
    @After
    fun detachLogger() = SharedLogger.detach()

    @Test
    fun startReportsTheLastExitAndStartOfTheApp() {
        // Seeds one crash exit for this package with timestamp 1234 and no description; the report
        // is expected to give the reason by name and the timestamp as a decimal string.
        val activityManager = shadowOf(app.getSystemService(ActivityManager::class.java))
        activityManager.addApplicationExitInfo(
            ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setProcessName(app.packageName).setReason(ApplicationExitInfo.REASON_CRASH)
                .setTimestamp(1234L).build()
        )
        // Seeds one start record whose intent action must reappear in the report.
        activityManager.addHistoricalProcessStartReason(
            ShadowActivityManager.ApplicationStartInfoBuilder.newBuilder()
                .setReason(2).setStartType(1).setIntent(Intent("wake.up")).build()
        )
        // Attached before start so the whole start is captured.
        SharedLogger.attach(logger)
        val initializer = SensorEngineInitializer()

        // A failure while building is logged by start, never thrown to its caller.
        runBlocking { initializer.start(outerGraph(initializer), SensorEngineConfiguration("http://127.0.0.1:1/")) }

        // single fails the test if the report is logged more than once; third is the report's data
        // map.
        val report = logs.single { it.second == "Sensor Engine initialized" }.third
        assertEquals("TrueMotion(externalDetector=false)", report["sensor_engine_mode"])
        // An exit without description reports an empty one.
        assertEquals("CRASH", report["last_process_exit_reason"])
        assertEquals("", report["last_process_exit_description"])
        assertEquals("1234", report["last_process_exit_timestamp"])
        assertEquals("BOOT_COMPLETE", report["application_start_reason"])
        assertEquals("COLD", report["application_start_type"])
        assertEquals("wake.up", report["application_start_intent_action"])
        assertEquals("false", report["application_was_force_stopped"])
        // The async phase must log its start before the report is logged.
        assertTrue(logs.indexOfFirst { it.second == "Async initialization started" } in 0 until logs.indexOf(logs.single { it.second == "Sensor Engine initialized" }))
    }

    @Test
    fun withoutRecordsTheReportLeavesTheirKeysOut() {
        SharedLogger.attach(logger)
        val initializer = SensorEngineInitializer()

        runBlocking { initializer.start(outerGraph(initializer), SensorEngineConfiguration("http://127.0.0.1:1/")) }

        val report = logs.single { it.second == "Sensor Engine initialized" }.third
        // With no exit or start records only the mode key appears; the exit and start keys are
        // left out rather than written empty.
        assertEquals(setOf("sensor_engine_mode"), report.keys)
    }

    @Test
    fun aPublishedEngineIsNeverReplacedAndWaitersGetIt() = runBlocking {
        val initializer = SensorEngineInitializer()
        val api = outerGraph(initializer)
        // Readers that ask before the engine exists wait for it.
        val waiter = async(start = CoroutineStart.UNDISPATCHED) { initializer.getSnapshot() }
        assertFalse(waiter.isCompleted)
        // Built by hand from the outer graph's own pieces, so an engine can be published without
        // running start.
        val engine = SensorEngineComponents(
            ServiceFactory4(19), app, api.httpClient, api.idProvider,
            SensorEngineConfiguration("http://127.0.0.1:1/"), api.networkErrorExtractor, api.sdkVersions,
            api.sdkConfiguration, (api.managerRegistry as SensorEngineFacade).manualStateManager,
            api.serviceIdResolver, api.serviceControl, api.activityListener, api.effectiveConfigSource,
            api.configProvider, api.dataListener, api.filterEngineManager, api.filterEngineProvider,
            api.filterEngineBridge,
        )
        // compareAndSet from null succeeds only while nothing has been published.
        assertTrue(initializer.initState.compareAndSet(null, engine))
        // The waiter resumes with exactly the published instance.
        assertSame(engine, waiter.await())

        // Attached only now, so the logs hold just the second start's output.
        SharedLogger.attach(logger)
        // A second start finds an engine: it fails with "Already initialized", which start logs.
        initializer.start(api, SensorEngineConfiguration("http://127.0.0.1:1/"))
        // initState still holds the hand-built engine.
        assertSame(engine, initializer.initState.value)
        assertTrue(logs.any { it.first == "e" && it.second == "Async initialization failed" })
        // No report is logged when start fails.
        assertNull(logs.firstOrNull { it.second == "Sensor Engine initialized" })
    }
}
