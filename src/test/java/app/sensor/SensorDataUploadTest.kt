/*
 * Exercises the sensor-data uploader against a real Room database under Robolectric, with every
 * collaborator replaced by a recording object. The uploader() factory wires in four fakes. A
 * ChunkBuilder appends each batch list it gets to chunks. A serializer records each chunk's
 * cacheId and metadata flag in sent. An executor answers whatever result holds, and a session
 * source hands back the mutable sessionInfo. Each test seeds DAOs, calls sync(), then checks what
 * was chunked, what was sent and which rows the database still holds. JUnit makes a new instance
 * for each test, so the recording fields start empty every time.
 */
package app.sensor

import androidx.room.Room
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.DataBatch
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunk
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadResult
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadSession
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SessionInfo
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import javax.inject.Provider

/**
 * The sensor-data uploader (Uploader over DataBatchRepository on the engine's database): chunk
 * sizes per table group, deletion after upload, retry, the collect-only cutoff. Its chunk builder
 * and upload executor are recorded here (the engine has none it can build yet).
 */
@RunWith(RobolectricTestRunner::class)
class SensorDataUploadTest {

    /**
     * Opened fresh before each test and closed and deleted after it, so rows never carry over from
     * one test to the next.
     */
    private lateinit var db: SensorEngineDatabase
    /**
     * Each entry is the batch list handed to one buildChunk call, in call order; tests compare its
     * shape with the expected chunking.
     */
    private val chunks = mutableListOf<List<DataBatch>>()
    /**
     * One pair per serialized chunk: the chunk's cacheId and the isMetaData flag passed to
     * serialize.
     */
    private val sent = mutableListOf<Pair<String, Boolean>>()
    /**
     * Returned by every upload call; tests switch it to RETRY or FAILURE before a sync to decide
     * what happens to the uploaded rows.
     */
    private var result: UploadResult = UploadResult.SUCCESS
    /**
     * Read on each getSessionInfo call, so setting it to null between syncs takes effect on an
     * uploader that already exists.
     */
    private var sessionInfo: SessionInfo? = SessionInfo("device-1", "driver-1")

    @Before
    fun open() {
        // fallbackToDestructiveMigration lets Room rebuild the file if it finds one with another
        // schema; close deletes the file by the same name.
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), SensorEngineDatabase::class.java, "sensorDataUploadTest.db")
            .fallbackToDestructiveMigration()
            .build()
    }

    @After
    fun close() {
        db.close()
        RuntimeEnvironment.getApplication().deleteDatabase("sensorDataUploadTest.db")
    }

    /**
     * Runs a suspending block to completion on the IO dispatcher, so blocking DAO calls stay off
     * the test's main thread, which Room rejects by default.
     */
    private fun io(block: suspend () -> Unit) = runBlocking(Dispatchers.IO) { block() }

    private fun uploader(config: Map<String, Any>): Uploader {
        // Records the batches and returns a chunk whose only filled field is the session id, in
        // the slot the serializer reads back as cacheId; that is why sent holds "session-1".
        val chunkBuilder = object : ChunkBuilder {
            override suspend fun buildChunk(batches: List<DataBatch>, session: UploadSession): UploadChunk {
                chunks += batches
                return UploadChunk(
                    null, null, null, null, null, null, null, session.sessionId, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                )
            }
        }
        val serializer = object : UploadChunkSerializer {
            override fun serialize(chunk: UploadChunk, isMetaData: Boolean): ByteArray {
                // The !! relies on buildChunk above having filled that slot.
                sent += chunk.cacheId!! to isMetaData
                return byteArrayOf(1)
            }
        }
        // Ignores the payload and name and returns the shared result, so one uploader can be
        // steered from one sync to the next.
        val executor = object : PayloadUploader {
            override suspend fun upload(bArr: ByteArray, str: String): UploadResult = result
        }
        val sessions = object : SessionInfoSource {
            override fun getDeviceId(): String = "device-1"
            override fun getSessionId(): String = "session-1"
            override fun isActive(): Boolean = true
            override fun getSessionInfo(): SessionInfo? = this@SensorDataUploadTest.sessionInfo
            override fun getToken(): String = "token"
        }
        // Emits the given map once as the effective config; b_upload_batch_size_imu sets the IMU
        // chunk size, and an empty map leaves the uploader's own default.
        val sdkConfiguration = object : SensorEngineSdkConfiguration {
            override fun getEffectiveConfig(): Flow<Map<String, Any>> = flowOf(config)
        }
        // The Provider lambda reads the db field when it is called, not when the uploader is
        // built.
        return Uploader(DataBatchRepository(Provider { db }), chunkBuilder, serializer, executor, sessions, sdkConfiguration)
    }

    /**
     * Only the timestamp varies between samples, and it is what remaining() and the chunk checks
     * compare.
     */
    private fun accel(time: Long) = AccelerometerData(time, 0.1f, 0.2f, 9.8f, "UBI_DRIVING", 0L)

    /**
     * Timestamps of the accelerometer rows still stored; the arguments are wide enough to return
     * every row these tests insert.
     */
    private fun remaining() =
        runBlocking(Dispatchers.IO) { db.accelerometerDao().getOlderThan(100, Long.MAX_VALUE).map { it.timestamp } }

    @Test
    fun groupsAreSentInChunksOfTheirConfiguredSizeAndDeletedOnceUploaded() = io {
        // Five rows with a chunk size of 2 give chunks of 2, 2 and 1. The last chunk still has
        // room for one row, which the gyroscope sample fills.
        db.accelerometerDao().addSamples(accel(100), accel(200), accel(300), accel(400), accel(500))
        db.gyroscopeDao().addSamples(GyroscopeData(150, 1f, 2f, 3f, "UBI_MOVING", 0L))
        db.eventDao().insertEvents(EventData("trip_start", JsonObject(), 120))

        // The size arrives as a string, so the uploader has to parse it.
        uploader(mapOf("b_upload_batch_size_imu" to "2")).sync()

        // The IMU group fills each chunk up to 2 rows, table by table in the group's order; the
        // events group comes last.
        assertEquals(
            listOf(
                listOf("AccelerometerData" to 2),
                listOf("AccelerometerData" to 2),
                listOf("AccelerometerData" to 1, "GyroscopeData" to 1),
                listOf("EventData" to 1),
            ),
            chunks.map { chunk -> chunk.map { it.tableName to it.items.size } },
        )
        // Every chunk goes out under the session; only the events group is packed as event data.
        assertEquals(listOf(true, true, true, false), sent.map { it.second })
        assertTrue(sent.all { it.first == "session-1" })
        // After a SUCCESS result, uploaded rows are gone from both the sensor and the event
        // tables.
        assertTrue(db.accelerometerDao().getOlderThan(100, Long.MAX_VALUE).isEmpty())
        assertTrue(db.eventDao().getOlderThan(100, Long.MAX_VALUE).isEmpty())
    }

    @Test
    fun aRetryOrAMissingSessionLeavesTheRowsForALaterPass() {
        io { db.accelerometerDao().addSamples(accel(100), accel(200)) }

        // On RETRY the single chunk is built and sent, but both rows must stay stored.
        result = UploadResult.RETRY
        io { uploader(emptyMap()).sync() }
        assertEquals(1, chunks.size)
        assertEquals(listOf(100L, 200L), remaining())

        // Without a session nothing is built or sent, and the lock is released for the next sync.
        sessionInfo = null
        // Kept for the last sync, which shows the same instance runs again once a session is back.
        val withoutSession = uploader(emptyMap())
        io { withoutSession.sync() }
        // The chunk count is unchanged, so without a session the pass stops before building.
        assertEquals(1, chunks.size)

        sessionInfo = SessionInfo("device-1", "driver-1")
        result = UploadResult.FAILURE
        io { withoutSession.sync() }
        // A final failure lets the rows go, as a success does.
        assertEquals(emptyList<Long>(), remaining())
    }

    @Test
    fun rowsTakenAfterACollectOnlyPeriodStartedAreNotUploaded() = io {
        // The test relies only on the period's cut falling between timestamps 200 and 300.
        db.collectOnlyPeriodDao().savePeriod(CollectOnlyPeriod(9_000, 250, 10_000, 400, 0))
        db.accelerometerDao().addSamples(accel(100), accel(200), accel(300))

        // With an empty config the default chunk size applies, and both eligible rows fit in one
        // chunk.
        uploader(emptyMap()).sync()

        // Sensor tables are cut at the period's encoded start time.
        assertEquals(listOf(listOf(100L, 200L)), chunks.map { chunk -> chunk.flatMap { batch -> batch.items.map { it.timestamp } } })
        // The row past the cut is neither sent nor deleted.
        assertEquals(listOf(300L), db.accelerometerDao().getOlderThan(100, Long.MAX_VALUE).map { it.timestamp })
    }
}
