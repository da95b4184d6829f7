/*
 * Drives model downloads end to end through Robolectric's WorkManager against a local stub HTTP
 * server. Each test publishes a running engine pointed at the stub, or at a socket that never
 * answers. It then starts a ModelDownloadCoordinator collecting from a ModelDownloadRequester on
 * Dispatchers.Default and posts requests. Finally it polls the unique work chain named after each
 * request id until its works reach the expected state. The stub server and WorkManager are started
 * before each test and stopped after it, and the shared SensorUtils instance is cleared, so no
 * engine carries over between tests.
 */
package app.sensor

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineConfiguration
import com.talvario.FilterEngine.FilterEngine
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SessionInfo
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.NetworkError
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.SensorEngineNetworkErrorExtractor
import com.talvario.sdk.internal.onecmt.SensorEngineNetworkErrorExtractorImpl
import com.talvario.stubserver.StubServer
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

/**
 * B20: a model download the engine is asked for is enqueued on WorkManager by the engine's
 * ModelDownloadCoordinator, fetched from the backend by ModelDownloader into the cache directory,
 * then moved to its destination by the engine's classifier (ModelSaver). The sensor flow the
 * statuses go to is the graph's own sink: on this JVM, without the native sensor flow, the no-op one.
 */
@RunWith(RobolectricTestRunner::class)
class ModelDownloadJobTest {

    /**
     * Port bound by the stub server; starting it with 0 picks a free port, which runningEngine
     * puts into the default base URL.
     */
    private var port = 0
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var workManager: WorkManager

    @Before
    fun start() {
        port = StubServer.start(0)
        workManager = EngineTestWork.start(context)
    }

    @After
    fun stop() {
        // Clearing the shared instance keeps a later test from seeing this test's engine.
        SensorUtils.sharedInstance = null
        StubServer.stop()
        EngineTestWork.stop()
    }

    /**
     * Builds a dynamic proxy for interface T whose every method returns null; it fills constructor
     * slots that these download tests leave untouched. Proxy accepts only interfaces, and a method
     * returning a primitive would throw when unboxing the null.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /** Reads the HTTP code of a failed call, as the SDK's extractor does for its own errors. */
    private val httpErrors = object : SensorEngineNetworkErrorExtractor {
        // Non-HTTP failures get code 0, so only an HttpException carries a real status such as
        // 404.
        override fun extract(t: Throwable) = NetworkError((t as? HttpException)?.code() ?: 0, t.message)
    }

    /** Publishes a running engine whose model downloads go to [baseUrl] (the backend stand-in by default). */
    private fun runningEngine(baseUrl: String = "http://127.0.0.1:$port/", client: OkHttpClient = OkHttpClient()) {
        // Two steps are needed: the components go into the initializer's initState, and the shared
        // API component built next holds that same initializer.
        val initializer = SensorEngineInitializer()
        val ids = object : SensorEngineIdProvider {
            override fun getSessionInfo(): Flow<*> = flowOf(SessionInfo("device-1", "driver-1"))
            override suspend fun installId(): String = "install-1"
        }
        val components = SensorEngineComponents(
            ServiceFactory4(19), context, client, ids, SensorEngineConfiguration(baseUrl),
            httpErrors, unused(), unused(), unused(), unused(), unused(), unused(),
            unused(), unused(), unused(), unused(), FilterEngineProvider { FilterEngine() }, unused(),
        )
        initializer.initState.value = components
        SensorUtils.sharedInstance = SensorEngineApiComponent(
            context, OkHttpClient(), ids, null, SensorEngineNetworkErrorExtractorImpl(), unused(), unused(), initializer,
        )
    }

    /**
     * Unique work name of a request's chain; if it differs from the name the coordinator enqueues
     * under, the polls below find no work.
     */
    private fun chain(id: Int) = "com.dratetec.mobilesdk.sensorengine.internal.modeldownload.Request-$id"

    /** Waits until every work of the request's chain is in a state [wanted] accepts. */
    private fun awaitChain(id: Int, wanted: (WorkInfo.State) -> Boolean): Boolean {
        // Polls for up to 10 seconds. Each round idles the main looper, so main-thread callbacks
        // run under Robolectric, and then sleeps 20 ms.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val infos = workManager.getWorkInfosForUniqueWork(chain(id)).get()
            // An empty list does not count as a match, so a chain not yet enqueued keeps the loop
            // waiting instead of passing vacuously through all.
            if (infos.isNotEmpty() && infos.all { wanted(it.state) }) return true
            Thread.sleep(20)
        }
        // On timeout this returns false, and the callers' assertTrue then fails the test.
        return false
    }

    private fun awaitDownload(id: Int): WorkInfo.State {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // Finds the download work by searching its joined tag string for the worker's name, so
            // any tag containing that text also matches.
            val download = workManager.getWorkInfosForUniqueWork(chain(id))
                .get().firstOrNull { "ModelDownloadWorker" in it.tags.joinToString() }
            // The && binds first. Before the deadline the loop returns only a finished state;
            // after it, the loop returns whatever state the work has, and the !! throws if no
            // download work exists.
            if (download != null && download.state.isFinished || System.currentTimeMillis() > deadline) return download!!.state
            Thread.sleep(20)
        }
    }

    @Test
    fun aRequestedModelIsDownloadedThroughWorkManagerAndSavedToItsDestination() = runBlocking<Unit> {
        // Stores four bytes under the key's parts joined with slashes, writing the shared map
        // while holding the server class's lock.
        synchronized(StubServer::class.java) { StubServer.models["crash/impact/1.2"] = byteArrayOf(1, 2, 3, 4) }
        runningEngine()
        val requests = ModelDownloadRequester()
        val coordinator = ModelDownloadCoordinator(requests, workManager)
        // The collector must be cancelled at the end, or runBlocking waits for it; the 300 ms
        // delay lets collection start before the first request is posted.
        val collecting = launch(Dispatchers.Default) { coordinator.runSuspend() }
        delay(300)

        // An absolute path under filesDir; the cache copy checked below uses this full path placed
        // after the cache directory's path.
        val destination = File(context.filesDir, "models").path
        requests.requestDownload(ModelDownloadRequest(5, CompositeKey("crash", "impact", "1.2"), destination, "impact.bin"))

        // The download lands under the cache directory; the save step moves it to the destination.
        assertTrue(awaitChain(5) { it == WorkInfo.State.SUCCEEDED })
        val saved = File(destination, "impact.bin")
        assertTrue(saved.exists())
        assertEquals(listOf<Byte>(1, 2, 3, 4), saved.readBytes().toList())
        // No file at cacheDir plus the destination path means the save step moved the download
        // rather than copied it.
        assertFalse(File(context.cacheDir.path + "/" + destination, "impact.bin").exists())
        // Without this cancel, runBlocking would wait for the child coroutine and the test would
        // never end.
        collecting.cancel()
    }

    @Test
    fun aModelTheServerDoesNotHaveFailsWithoutRetry() = runBlocking<Unit> {
        runningEngine()
        val requests = ModelDownloadRequester()
        val collecting = launch(Dispatchers.Default) { ModelDownloadCoordinator(requests, workManager).runSuspend() }
        delay(300)

        // Nothing is stored under crash/missing/9, so the stub has no model for it. Here the
        // destination is the relative path models.
        requests.requestDownload(ModelDownloadRequest(6, CompositeKey("crash", "missing", "9"), "models", "missing.bin"))

        // 404 is a client error: the download fails for good.
        assertEquals(WorkInfo.State.FAILED, awaitDownload(6))
        // With a relative destination, the download would sit at models/missing.bin under the
        // cache directory, and no file may remain there after the failure.
        assertFalse(File(context.cacheDir, "models/missing.bin").exists())
        collecting.cancel()
    }

    @Test
    fun aCancelRequestStopsThatModelsDownloadAndRunNowStopsAll() = runBlocking<Unit> {
        // A backend that takes every download and never answers.
        val silent = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        val asked = mutableListOf<Socket>()
        // Keeps each accepted socket open without replying. Once silent is closed, accept throws,
        // runCatching swallows the error, and the loop ends.
        thread(isDaemon = true) { while (!silent.isClosed) runCatching { silent.accept() }.onSuccess { synchronized(asked) { asked += it } } }
        // A read timeout of 0 makes OkHttp wait forever, so both downloads stay in flight until
        // they are cancelled.
        runningEngine("http://127.0.0.1:${silent.localPort}/", OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build())
        val requests = ModelDownloadRequester()
        val coordinator = ModelDownloadCoordinator(requests, workManager)
        val collecting = launch(Dispatchers.Default) { coordinator.runSuspend() }
        delay(300)
        requests.requestDownload(ModelDownloadRequest(6, CompositeKey("crash", "other", "2"), "models", "other.bin"))
        requests.requestDownload(ModelDownloadRequest(7, CompositeKey("crash", "third", "3"), "models", "third.bin"))
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 seconds for both downloads to connect, so the cancels below hit running
        // work rather than queued work.
        while (synchronized(asked) { asked.size < 2 } && System.currentTimeMillis() < deadline) Thread.sleep(20)

        requests.requestCancel(6)

        assertTrue(awaitChain(6) { it == WorkInfo.State.CANCELLED })
        // Cancelling request 6 must leave every work of request 7's chain unfinished.
        assertTrue(workManager.getWorkInfosForUniqueWork(chain(7)).get().none { it.state.isFinished })
        // runNow is expected to stop every outstanding chain, which here is only request 7's.
        coordinator.runNow()
        assertTrue(awaitChain(7) { it == WorkInfo.State.CANCELLED })
        collecting.cancel()
        // Closing the server socket also ends the accept thread's loop.
        silent.close()
    }
}
