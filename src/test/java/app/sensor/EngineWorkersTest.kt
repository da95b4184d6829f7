/*
 * Each test starts the stub server and WorkManager, then publishes a running engine through
 * runningEngine. It starts one of the engine's schedulers and drives WorkManager with runWorkUntil
 * and awaitWork until the unique work reaches a state. Finally it checks what the stub server
 * received, or what is left in the database or on disk. Teardown closes and deletes the engine
 * database, clears SensorEngineDatabase.instance and SensorUtils.sharedInstance, stops the server
 * and resets WorkManager. This way a later test's workers cannot reach this test's engine or
 * closed database.
 */
package app.sensor

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatReason
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SessionInfo
import com.talvario.sdk.internal.onecmt.SensorEngineNetworkErrorExtractorImpl
import com.talvario.stubserver.StubServer
import dagger.internal.DelegateFactory
import dagger.internal.InstanceFactory
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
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

/**
 * The engine's background jobs as WorkManager runs them (B14 tick upload and purge, B19 heartbeats):
 * the engine's schedulers enqueue the workers, and each worker reaches the running engine through
 * SensorUtils.sharedInstance and the engine's snapshot, whose graph builds the tick file uploader and
 * purger and the heartbeat uploader itself.
 */
@RunWith(RobolectricTestRunner::class)
class EngineWorkersTest {

    /**
     * Stays 0 until start() stores the server's port. runningEngine and registerDriver build their
     * URLs from it, so they must run after start().
     */
    private var port = 0
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var workManager: WorkManager
    /**
     * Every dispatcher the tick file stores ask for is Dispatchers.IO, so their work leaves the
     * test's thread, unlike unconfinedEngineDispatchers.
     */
    private val dispatchers = object : EngineDispatcherProvider {
        override fun getMainDispatcher(): CoroutineDispatcher = Dispatchers.IO
        override fun getMainImmediateDispatcher(): CoroutineDispatcher = Dispatchers.IO
        override fun getDefaultDispatcher(): CoroutineDispatcher = Dispatchers.IO
        override fun getIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
        override fun getUnconfinedDispatcher(): CoroutineDispatcher = Dispatchers.IO
        override fun getSerialDispatcher(): CoroutineDispatcher = Dispatchers.IO
    }

    @Before
    fun start() {
        port = StubServer.start(0)
        // This clears earlier work and marks the network as connected, which the heartbeat upload
        // needs before it may run.
        workManager = EngineTestWork.start(context)
    }

    @After
    fun stop() {
        // The database is closed before its file is deleted. Its name is read from the open
        // helper, so whichever name the graph used is removed.
        SensorEngineDatabase.instance?.let { database ->
            database.close()
            context.deleteDatabase(database.openHelper.databaseName)
        }
        SensorEngineDatabase.instance = null
        SensorUtils.sharedInstance = null
        StubServer.stop()
        EngineTestWork.stop()
    }

    /**
     * Builds a proxy for interface T whose every method returns null, to fill engine slots these
     * tests never use.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * The session reports device "device-1" with the given driver. The heartbeat test checks that
     * this device id reaches the server.
     */
    private fun idProvider(driverId: String) = object : SensorEngineIdProvider {
        override fun getSessionInfo(): Flow<*> = flowOf(SessionInfo("device-1", driverId))
        override suspend fun installId(): String = "install-1"
    }

    /** A filter engine whose clock runs at [millis]. */
    private fun filterEngineAt(millis: Long): FilterEngineBridge =
        Proxy.newProxyInstance(FilterEngineBridge::class.java.classLoader, arrayOf(FilterEngineBridge::class.java)) { _, method, _ ->
            when (method.name) {
                "isRunning" -> true
                "getClockInMicros" -> millis * 1000
                else -> null
            }
        } as FilterEngineBridge

    /** Publishes a running engine (outer graph + snapshot) the workers find through SensorUtils. */
    private fun runningEngine(driverId: String, now: Long = System.currentTimeMillis()): SensorEngineComponents {
        // The API component below gets this same initializer, and its initState holds the outer
        // graph. This is how the workers, going through SensorUtils.sharedInstance, reach these
        // components.
        val initializer = SensorEngineInitializer()
        val ids = idProvider(driverId)
        // The filter engine's clock is set to now, passed on in microseconds (now * 1000) by
        // filterEngineAt.
        val components = SensorEngineComponents(
            ServiceFactory4(19), context, OkHttpClient(), ids, SensorEngineConfiguration("http://127.0.0.1:$port/"),
            SensorEngineNetworkErrorExtractorImpl(), unused(), unused(), unused(), unused(), unused(), unused(),
            unused(), unused(), unused(), unused(), unused(), filterEngineAt(now),
        )
        initializer.initState.value = components
        SensorUtils.sharedInstance = SensorEngineApiComponent(
            context, OkHttpClient(), ids, null, SensorEngineNetworkErrorExtractorImpl(), unused(), unused(), initializer,
        )
        return components
    }

    /** Lets WorkManager's main-thread steps run (delayed ones too) until [done] or 20 s have passed. */
    private fun runWorkUntil(done: () -> Boolean) {
        // The deadline is 20 s of real time. The loop does not fail on its own, so callers assert
        // afterwards.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Each turn advances the paused main looper by 500 ms of simulated time, so delayed
            // main-thread steps become due. A 5 s delay takes about ten turns. The 50 ms sleep
            // gives WorkManager's own threads time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(50)
        }
    }

    /** Waits (running WorkManager's steps) until the named work reaches [state]. */
    private fun awaitWork(name: String, state: WorkInfo.State): WorkInfo {
        runWorkUntil { workManager.getWorkInfosForUniqueWork(name).get().any { it.state == state } }
        val infos = workManager.getWorkInfosForUniqueWork(name).get()
        val info = infos.firstOrNull { it.state == state }
        // When no entry has the wanted state, the last entry's state is compared instead, so the
        // failure shows the state actually reached. info!! is only reached once the assert has
        // passed.
        assertEquals(state, (info ?: infos.lastOrNull())?.state)
        return info!!
    }

    /**
     * Only the last argument, the record id, varies; the rest are fixed values of one stored
     * heartbeat.
     */
    private fun heartbeat(id: Long) = HeartbeatData(
        "1.0", 3, 0.5f, "TIMER_DAILY", 1, 0, 1, 1, 1, 1, 1, 0, 0, 1, 1, "sdk", 1_700_000_000L, 0,
        "OFF", "v1", HeartbeatData.HeartbeatOnPhoneFeatures(1, 0, -1, 1), null, null, null,
        "14", "Pixel", "phone",
        HeartbeatData.HeartbeatAdditionalInfo(1, 0, "PHONE", 0, 2, emptyMap(), "", 0, 0, null, 0), id
    )

    @Test
    fun aStoredHeartbeatIsSentByTheEnginesUploaderAndThenDropped() = runBlocking<Unit> {
        runningEngine("driver-1")
        // The engine's database, opened as its graph opens it; the graph reuses the open one.
        val database = SensorUtils.createSensorDatabase(context, MigrationList())
        // Teardown closes and deletes this same instance.
        SensorEngineDatabase.instance = database
        // The DAO calls run on Dispatchers.IO rather than on the test's thread.
        withContext(Dispatchers.IO) { database.heartbeatDao().insert(heartbeat(7)) }

        // start() enqueues the unique work "HeartbeatUploadWorker" that awaitWork waits on.
        HeartbeatUploadScheduler(workManager).start()

        // Enqueued with a 5 s delay on a connected network; then sent and deleted.
        awaitWork("HeartbeatUploadWorker", WorkInfo.State.SUCCEEDED)
        // The stub server's recorded lists are read under the StubServer class monitor.
        synchronized(StubServer::class.java) {
            assertEquals(1, StubServer.heartbeats.size)
            assertEquals("device-1", StubServer.heartbeats[0]["device_id"])
        }
        // An empty table shows the record was deleted after it was sent.
        assertTrue(withContext(Dispatchers.IO) { database.heartbeatDao().getAll() }.isEmpty())
    }

    @Test
    fun theDailyHeartbeatIsPeriodicAsksTheEngineForATimerHeartbeatAndCanBeCancelled() = runBlocking<Unit> {
        val engine = runningEngine("driver-1")
        val reasons = mutableListOf<HeartbeatReason>()
        // The graph's upload manager is replaced by one that only records the reason. The test
        // therefore checks what the worker asks for, without a network call. The list is locked
        // because a worker thread adds to it.
        DelegateFactory.setDelegate(engine.uploadManagerProvider, InstanceFactory.create<UploadManager>(object : UploadManager {
            override suspend fun upload(reason: HeartbeatReason, data: HeartbeatPushData?) { synchronized(reasons) { reasons += reason } }
            override suspend fun forceUpload() {}
        }))
        val scheduler = HeartbeatScheduler(workManager)

        // activate() enqueues the periodic unique work "DailyHeartbeat".
        scheduler.activate()

        // The first period runs at once and the work then waits for the next one, 4 hours on.
        runWorkUntil { synchronized(reasons) { reasons.isNotEmpty() } }
        assertEquals(listOf(HeartbeatReason.TIMER_DAILY), synchronized(reasons) { reasons.toList() })
        val info = awaitWork("DailyHeartbeat", WorkInfo.State.ENQUEUED)
        // 4 hours is 14,400,000 ms.
        assertEquals(TimeUnit.HOURS.toMillis(4), info.periodicityInfo!!.repeatIntervalMillis)

        // deactivate() cancels the periodic work, which awaitWork then sees as CANCELLED.
        scheduler.deactivate()
        awaitWork("DailyHeartbeat", WorkInfo.State.CANCELLED)
    }

    /**
     * Registers a driver on the stub server and returns the user_id it answers with.
     */
    private fun registerDriver(): String {
        val body = """{"email":"workers@example.com"}""".toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url("http://127.0.0.1:$port/mobile/v3/register").post(body).build()
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()).getString("user_id") }
    }

    @Test
    fun tickFilesAreUploadedByTheTickWorkerAndOldOnesPurgedByThePeriodicPurgeWorker() = runBlocking<Unit> {
        // The tick test uses this id as the session's driver.
        val driverId = registerDriver()
        // One timestamp serves as the filter clock, the file contents and the base for the old
        // file's age.
        val now = System.currentTimeMillis()
        runningEngine(driverId, now)
        // The engine's two tick file stores: the filter engine writes into "fil", uploads go from
        // "uploads".
        val source = ModelStorage(context, "fil", dispatchers)
        val sink = ModelStorage(context, "uploads", dispatchers)
        // The file is ready in the uploads store, and its name is what the server must record.
        val ready = File(sink.rootDirectory, "t1.bz2").apply { writeText(now.toString()) }
        // The file in the source store is dated 15 days before now, which the purge removes.
        val old = File(source.rootDirectory, "old").apply {
            writeText(now.toString())
            setLastModified(now - TimeUnit.DAYS.toMillis(15))
        }

        // runFirst() enqueues "TickUploadWorker".
        TickUploadScheduler(workManager, GlobalScope).runFirst()
        awaitWork("TickUploadWorker", WorkInfo.State.SUCCEEDED)
        // After the work succeeds, the loop also waits until the uploaded file is gone from the
        // uploads store.
        runWorkUntil { !ready.exists() }
        // Exactly one upload reached the server, named t1.bz2.
        synchronized(StubServer::class.java) { assertEquals("t1.bz2", StubServer.uploads.single()["filename"]) }
        assertFalse(ready.exists())

        // The purge runs every 12 hours without network; its first run is at once.
        TickFilePurgeScheduler(workManager).start()
        // Waits until the purge has removed the 15-day-old file.
        runWorkUntil { !old.exists() }
        assertFalse(old.exists())
        // 12 hours is 43,200,000 ms, the period the purge work is enqueued with.
        assertEquals(
            TimeUnit.HOURS.toMillis(12),
            awaitWork("TickFilePurgeWorker", WorkInfo.State.ENQUEUED).periodicityInfo!!.repeatIntervalMillis,
        )
    }

    @Test
    fun withoutARunningEngineTheWorkersSucceedAndAFailingEngineFailsThem() = runBlocking<Unit> {
        // No engine yet: the upload worker has nothing to reach and still succeeds.
        UploadScheduler(workManager, GlobalScope).start()
        // Without SensorUtils.sharedInstance set, the worker still ends SUCCEEDED.
        awaitWork("UploadWorker", WorkInfo.State.SUCCEEDED)

        // The engine's uploader throws: the worker fails (and is not retried).
        val engine = runningEngine("driver-1")
        // The graph's sync action is replaced by one that always throws IllegalStateException.
        DelegateFactory.setDelegate(engine.syncActionProvider, InstanceFactory.create<SyncAction>(object : SyncAction {
            override suspend fun sync() { throw IllegalStateException("no database") }
        }))
        // The second start uses the same unique name. awaitWork then looks among its entries for
        // one that is FAILED.
        UploadScheduler(workManager, GlobalScope).start()
        awaitWork("UploadWorker", WorkInfo.State.FAILED)
    }
}
