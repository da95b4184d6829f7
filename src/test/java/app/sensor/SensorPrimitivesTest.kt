/*
 * Checks fixed defaults of the location, user-acceleration and geofence configuration types, then
 * two batching primitives: BatchCompressor, which merges tick files into bzip2 batches under the
 * size hint held by UploadConfigHolder, and TimedBatchCollector, which groups a source flow into
 * lists over a time window. The compressor test writes real files into one temp directory, lets
 * the compressor write into a second one through DirStore, and reads each batch back with a bzip2
 * decoder.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.TimedBatchCollector
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineUploadConfiguration
import java.io.File
import java.nio.file.Files
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** Rules of the sensor side of recording and upload: collector configurations, upload batching. */
class SensorPrimitivesTest {

    /**
     * Presents one plain directory as a FileStore: listings are sorted by name, and getFileByName
     * only builds the path, without creating or checking the file.
     */
    private class DirStore(private val dir: File) : FileStore {
        override fun getRootDirectory(): File = dir
        override suspend fun listFiles(): List<File> = dir.listFiles()!!.sortedBy { it.name }
        override suspend fun getFileByName(name: String): File = File(dir, name)
    }

    /**
     * Fills the file with size copies of its name's first letter, so a1 with 60 becomes sixty 'a'
     * characters and merged bytes still show which input they came from.
     */
    private fun tickFile(dir: File, name: String, size: Int): File =
        File(dir, name).apply { writeText(name.first().toString().repeat(size)) }

    private fun unzip(file: File): String =
        BZip2CompressorInputStream(file.inputStream()).use { String(it.readBytes()) }

    @Test
    fun locationConfigurationDefaultsAndLowPowerFlags() {
        val default = LocationConfiguration()
        assertEquals(listOf(1.11111, 0.0, 1.0), listOf(default.hertz, default.fastestHz, default.maxWaitHz))
        assertEquals(100, default.priority)
        assertEquals(LocationConfiguration(511), default)
        assertEquals(LocationConfiguration(511).hashCode(), default.hashCode())

        // The geofencing state machine asks for 488 when the default location is off.
        val lowPower = LocationConfiguration(488)
        // 488 lowers all three rates: 0.016667 Hz is about one fix per minute and 0.1 Hz one per
        // ten seconds.
        assertEquals(listOf(0.016667, 0.1, 0.016667), listOf(lowPower.hertz, lowPower.fastestHz, lowPower.maxWaitHz))
        assertEquals(105, lowPower.priority)
        assertNotEquals(default, lowPower)
    }

    @Test
    fun collectorConfigurationDefaults() {
        assertEquals(100.0, UserAccelerationConfiguration().hertz, 0.0)
        assertEquals(9.0, UserAccelerationConfiguration(0).hertz, 0.0)
        assertNotEquals(UserAccelerationConfiguration(), UserAccelerationConfiguration(0))

        val geofence = GeofenceConfiguration()
        assertEquals(100.0f, geofence.circularRadiusMeters)
        assertEquals(500.0f, geofence.backupCircularRadiusMeters)
        assertEquals("TMO_GEOFENCE" to "TMO_GEOFENCE_BACKUP", geofence.requestId to geofence.backupRequestId)
        assertEquals(30000, GeofenceConfiguration(50f, 200f, "a", "b").backupNotificationResponseTimeMs)
    }

    @Test
    fun uploadBatchesMergeTickFilesUpToTheConfiguredSize() = runBlocking {
        val dir = Files.createTempDirectory("ticks").toFile()
        val out = Files.createTempDirectory("batches").toFile()
        val files = listOf(tickFile(dir, "a1", 60), tickFile(dir, "b2", 60), tickFile(dir, "c3", 60))
        val config = UploadConfigHolder(SensorEngineUploadConfiguration())
        // 4194304 bytes is 4 MiB, far above three 60-byte files, so the hint is lowered before the
        // run.
        assertEquals(4194304, config.uploadConfigFlow().value.maxBytesHintForMerging)

        // With a 100-byte hint the limit is checked before each file: a batch overshoots by one.
        config.setUploadConfiguration(SensorEngineUploadConfiguration(100))
        // Trace at 100 bytes: a1 opens a batch at 60; before b2 the total 60 is under 100, so b2
        // joins and it reaches 120; before c3 the total 120 is over, so c3 opens a second batch.
        // Each batch takes its first file's name plus .bz2, and its files are joined with a
        // newline.
        BatchCompressor(config).uploadFiles(files, DirStore(out))

        assertEquals(listOf("a1.bz2", "c3.bz2"), out.list()!!.sorted())
        assertEquals("a".repeat(60) + "\n" + "b".repeat(60), unzip(File(out, "a1.bz2")))
        assertEquals("c".repeat(60), unzip(File(out, "c3.bz2")))
        // Every input file is deleted once its batch is written, the merged ones and the one
        // batched alone.
        files.forEach { assertFalse(it.exists()) }
    }

    @Test
    fun timedBatchesEndWithTheLastPartialBatchWhenTheSourceCompletes() = runBlocking {
        // The source completes long before the one-minute window ends: its items still come out as
        // one last batch and the batch flow then completes normally.
        val batches = channelFlow<List<Any?>> {
            // toList returns only after channelFlow's block ends, so getting here shows
            // collectBatches returns once the source finishes instead of waiting out the minute.
            with(TimedBatchCollector(flowOf(1, 2, 3), 1.minutes)) { collectBatches() }
        }.toList()
        assertEquals(listOf(listOf<Any?>(1, 2, 3)), batches)
    }
}
