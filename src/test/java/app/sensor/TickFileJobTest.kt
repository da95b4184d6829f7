/*
 * Runs the tick-file pipeline end to end under Robolectric against a local stub HTTP server: tick
 * files are written into ModelStorage stores, a graph of collector, uploader, purger and
 * UploadCoordinator is built over them, and tests drive aggregateTickFiles, uploadNow,
 * startScheduling and stopScheduling before checking the disk and the uploads the server recorded.
 * Each tick file holds an engine timestamp as text and an age as its modification time. The stub
 * server runs only between the @Before and @After methods, and the engine clock's running flag is
 * a field the tests flip.
 */
package app.sensor

import androidx.room.Room
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SessionInfo
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineUploadConfiguration
import com.talvario.sdk.internal.onecmt.SensorEngineNetworkErrorExtractorImpl
import com.talvario.stubserver.StubServer
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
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
import retrofit2.Retrofit

/**
 * B14, engine side: the tick files the filter engine writes are gathered, uploaded to the backend
 * and purged, by the objects the engine's graph builds for it (TickFileCollector over the "fil"
 * and "uploads" stores, TickFilesUploaderImpl with TickUploader, DefaultTickFilePurger, and the
 * UploadCoordinator that schedules them).
 */
@RunWith(RobolectricTestRunner::class)
class TickFileJobTest {

    private var port = 0
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every kind maps to Dispatchers.IO, so work the code sends to a main or serial dispatcher
     * still runs on a background thread while runBlocking waits.
     */
    private val dispatchers = object : EngineDispatcherProvider {
        override fun getMainDispatcher(): CoroutineDispatcher = Dispatchers.IO
        override fun getMainImmediateDispatcher(): CoroutineDispatcher = Dispatchers.IO
        override fun getDefaultDispatcher(): CoroutineDispatcher = Dispatchers.IO
        override fun getIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
        override fun getUnconfinedDispatcher(): CoroutineDispatcher = Dispatchers.IO
        override fun getSerialDispatcher(): CoroutineDispatcher = Dispatchers.IO
    }
    /**
     * JUnit makes a new instance per test, so each test gets one fixed instant that ages, engine
     * times and the engine clock are measured from.
     */
    private val now = System.currentTimeMillis()
    private var engineClockRunning = true
    private val deviceClock = SystemTimeProvider(TimeRounding())
    /**
     * Returns the same fixed now, scaled from milliseconds, on every call, so the engine clock
     * never advances during a test; only isElapsed changes.
     */
    private val engineClock = object : Timing {
        override fun isElapsed() = engineClockRunning
        // The filter engine's clock counts microseconds.
        override fun getDurationMillis() = TimeUnit.MILLISECONDS.toMicros(now)
    }

    @Before fun start() { port = StubServer.start(0) }
    @After fun stop() { StubServer.stop() }

    /**
     * Posts a JSON body to the stub server's register endpoint and returns the user_id of its JSON
     * reply; uploads are then expected under that id.
     */
    private fun registerDriver(): String {
        val body = """{"email":"ticks@example.com"}""".toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url("http://127.0.0.1:$port/mobile/v3/register").post(body).build()
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()).getString("user_id") }
    }

    /**
     * A one-item session flow with a fixed device id and the given driver id, which becomes the
     * user_id the stub server records.
     */
    private fun idProvider(driverId: String) = object : SensorEngineIdProvider {
        override fun getSessionInfo(): Flow<*> = flowOf(SessionInfo("device-1", driverId))
        override suspend fun installId(): String = "install-1"
    }

    private fun uploadApi(): UploadApi = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:$port/")
        .build()
        .create(UploadApi::class.java)

    private class Graph(
        val source: ModelStorage,
        val sink: ModelStorage,
        val manager: TickFileCollector,
        val coordinator: UploadCoordinator,
    )

    /**
     * The collector takes the 'uploads' sink before the 'fil' source, batches under the default 4
     * MiB hint and lets every file through its filter; the uploader and purger both work through
     * that one collector, and the coordinator runs them on a PriorityJobRunner.
     */
    private fun graph(driverId: String): Graph {
        val source = ModelStorage(context, "fil", dispatchers)
        val sink = ModelStorage(context, "uploads", dispatchers)
        val manager = TickFileCollector(
            sink,
            source,
            BatchCompressor(UploadConfigHolder(SensorEngineUploadConfiguration())),
            object : FileFilter { override suspend fun filterFiles(files: List<File>): List<File> = files },
        )
        val uploader = TickFilesUploaderImpl(
            dispatchers,
            manager,
            TickUploader(idProvider(driverId), uploadApi()),
            SensorEngineNetworkErrorExtractorImpl(),
        )
        val purger = DefaultTickFilePurger(manager, deviceClock, engineClock)
        return Graph(source, sink, manager, UploadCoordinator(uploader, purger, PriorityJobRunner()))
    }

    /**
     * Writes engineTime as the file's text and backdates its modification time by ageDays from
     * now; the housekeeping test uses the first for a skewed engine time and the second for age in
     * days.
     */
    private fun tick(store: ModelStorage, name: String, ageDays: Long, engineTime: Long = now): File =
        File(store.rootDirectory, name).apply {
            writeText(engineTime.toString())
            setLastModified(now - TimeUnit.DAYS.toMillis(ageDays))
        }

    @Test
    fun tickFilesAreGatheredUploadedToTheBackendAndDeleted() = runBlocking {
        val driverId = registerDriver()
        val graph = graph(driverId)
        // Both files are far below the 4 MiB hint, so they merge into one batch named after t1.
        tick(graph.source, "t1", 0, now - 2000)
        tick(graph.source, "t2", 0, now - 1000)

        // The closed files move from "fil" into "uploads" as one compressed batch, then go up.
        graph.manager.aggregateTickFiles()
        assertEquals(listOf("t1.bz2"), graph.sink.listFiles().map { it.name })
        // Each uploaded file is deleted from the sink once the server takes it; the source was
        // already emptied when the batch was made.
        graph.coordinator.uploadNow()

        synchronized(StubServer::class.java) {
            assertEquals(1, StubServer.uploads.size)
            assertEquals(driverId, StubServer.uploads[0]["user_id"])
            assertEquals("t1.bz2", StubServer.uploads[0]["filename"])
            assertEquals("bzip2", StubServer.uploads[0]["content_encoding"])
        }
        assertTrue(graph.sink.listFiles().isEmpty())
        assertTrue(graph.source.listFiles().isEmpty())
    }

    @Test
    fun aRejectedUploadKeepsTheFileForTheNextRunAndEmptyFilesAreDropped() = runBlocking {
        val graph = graph("not-a-driver")
        // A zero-length file is dropped from the sink without an upload, while the non-empty t9
        // stays after the refusal.
        File(graph.sink.rootDirectory, "empty").createNewFile()
        val kept = tick(graph.sink, "t9", 0)

        // 403 from the backend: the run stops, the error is logged and the file stays on disk.
        graph.coordinator.uploadNow()

        assertFalse(File(graph.sink.rootDirectory, "empty").exists())
        assertTrue(kept.exists())
        synchronized(StubServer::class.java) { assertTrue(StubServer.uploads.isEmpty()) }
    }

    @Test
    fun housekeepingKeepsFourteenDaysAndWaitsForTheEngineClockWhileStopPurgesAll() = runBlocking {
        // Trace for a 14-day limit: fresh is 13 days old in the sink and survives, old is 15 days
        // old in the source and goes, and skewed is new on disk but holds an engine time 4 days
        // past the engine clock, so it goes too.
        val graph = graph("driver")
        val fresh = tick(graph.sink, "fresh", 13)
        val old = tick(graph.source, "old", 15)
        val skewed = tick(graph.sink, "skewed", 0, now + TimeUnit.DAYS.toMillis(4))

        // While isElapsed is false a scheduling run deletes nothing, not even the 15-day file.
        engineClockRunning = false
        graph.coordinator.startScheduling()
        assertTrue(fresh.exists() && old.exists() && skewed.exists())

        engineClockRunning = true
        graph.coordinator.startScheduling()
        assertTrue(fresh.exists())
        assertFalse(old.exists())
        assertFalse(skewed.exists())

        graph.coordinator.stopScheduling()
        assertFalse(fresh.exists())
    }

    @Test
    fun filesWrittenSinceACollectOnlyPeriodBeganStayOutOfTheUploadBatch() = runBlocking {
        // StaleFileFilter reads the collect-only period from this in-memory database through the
        // lambda; the finally block closes it even when an assertion fails.
        val database = Room.inMemoryDatabaseBuilder(context, SensorEngineDatabase::class.java).build()
        try {
            val source = ModelStorage(context, "fil", dispatchers)
            val sink = ModelStorage(context, "uploads", dispatchers)
            val manager = TickFileCollector(
                sink, source, BatchCompressor(UploadConfigHolder(SensorEngineUploadConfiguration())),
                StaleFileFilter { database },
            )
            // Trace: the period starts 100 s before now; before was modified 200 s before now, so
            // it predates the period and is batched, while during, modified at now, falls inside
            // the period and stays in the source.
            val before = File(source.rootDirectory, "before").apply { writeText("1"); setLastModified(now - 200_000) }
            val during = File(source.rootDirectory, "during").apply { writeText("2"); setLastModified(now) }

            // The period's start is in seconds; without a period every file goes.
            withContext(Dispatchers.IO) {
                database.collectOnlyPeriodDao().savePeriod(CollectOnlyPeriod(now / 1000 - 100, 0, 0, 0, 0))
            }
            manager.aggregateTickFiles()

            assertEquals(listOf("before.bz2"), sink.listFiles().map { it.name })
            assertFalse(before.exists())
            assertTrue(during.exists())
        } finally {
            database.close()
        }
    }
}
