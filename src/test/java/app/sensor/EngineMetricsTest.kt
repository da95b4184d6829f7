/*
 * The test builds the engine graph in which only the context, an HTTP client and a loopback
 * configuration are real, and every other slot is a proxy that returns null. It feeds the graph's
 * recorder and fires two ticks. A logger attached through SharedLogger captures each flush. The
 * logger is detached after every test, so later tests do not append to this list.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.logger.SensorEngineLogger
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The engine's metrics recorder, as its graph builds it: events are counted, timed values are
 * summarised per key, and each tick logs what was gathered since the last one.
 */
@RunWith(RobolectricTestRunner::class)
class EngineMetricsTest {

    /**
     * Holds the data map of each "Flushing Metrics" info message, in logging order; other levels
     * and messages are ignored.
     */
    private val flushes = mutableListOf<Map<String, String>>()

    private val logger = object : SensorEngineLogger {
        override fun d(tag: String, message: String, data: Map<String, String>, throwable: Throwable?) {}
        override fun e(tag: String, message: String, data: Map<String, String>, throwable: Throwable?) {}
        override fun i(tag: String, message: String, data: Map<String, String>, throwable: Throwable?) {
            if (message == "Flushing Metrics") flushes += data
        }
        override fun w(tag: String, message: String, data: Map<String, String>, throwable: Throwable?) {}
        override fun wtf(tag: String, message: String, data: Map<String, String>, throwable: Throwable?) {}
    }

    /**
     * Builds a dynamic proxy for interface T whose every method returns null. It fills constructor
     * slots the recorder never calls. A call to a method with a primitive return type would throw.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @After
    fun detach() = SharedLogger.detach()

    @Test
    fun theRecorderCountsEventsAndLogsTheirSummaryOnEachTick() = runBlocking {
        val engine = SensorEngineComponents(
            ServiceFactory4(19), RuntimeEnvironment.getApplication(), OkHttpClient(), unused(),
            SensorEngineConfiguration("http://127.0.0.1:1/"), unused(), unused(), unused(), unused(), unused(),
            unused(), unused(), unused(), unused(), unused(), unused(), unused(), unused(),
        )
        val recorder = engine.recorderProvider.get() as MetricsCollector
        // The provider gives one recorder per graph, so the instance fed below is the one the tick
        // reads.
        assertSame(recorder, engine.recorderProvider.get())
        SharedLogger.attach(logger)

        recorder.put("upload")
        recorder.put("upload")
        // Worked summary for save: the sorted values 10, 20, 30, 40 give a mean of 100 / 4 = 25.
        // The median is 30, the upper of the two middle values rather than their average. Largest
        // is 40, smallest 10 and count 4.
        for (time in listOf(10L, 40L, 20L, 30L)) recorder.putWithTime("save", time)
        CounterFlushCollector(recorder).emit(1000L)
        // Nothing gathered since the last tick: nothing is logged.
        CounterFlushCollector(recorder).emit(2000L)

        // single() also proves that the second tick logged nothing. flush_timestamp is the first
        // tick's argument, 1000.
        assertEquals(
            mapOf(
                "upload" to "2", "save_mean" to "25", "save_median" to "30", "save_largest" to "40",
                "save_smallest" to "10", "save_count" to "4", "flush_timestamp" to "1000",
            ),
            flushes.single(),
        )
    }
}
