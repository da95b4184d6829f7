/*
 * Tests two on/off switches with recording fakes. The global MetricsRecorder is given a store that
 * records its writes. The filter engine is a dynamic proxy that records each method name with its
 * arguments, so the call list shows exactly what the bridge passed on.
 */
package app.sensor

import com.talvario.FilterEngine.FilterEngineIF
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentLinkedQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The on/off switches the engine's jobs rest on: the metrics gate and the filter engine's rate. */
@RunWith(RobolectricTestRunner::class)
class SensorEngineSwitchesTest {

    @Test
    fun metricsReachTheRecordersOnlyWhileEnabled() {
        val puts = ConcurrentLinkedQueue<String>()
        // logEvent installs the store that later messages go to; a concurrent queue is used
        // because writes may arrive off the test thread, as the polling below expects.
        MetricsRecorder.logEvent(object : TimedStringStore {
            override suspend fun put(value: String) { puts += value }
            override suspend fun putWithTime(value: String, time: Long) { puts += "$value@$time" }
        })

        MetricsRecorder.setEnabled(false)
        MetricsRecorder.logMessage("while-off")
        MetricsRecorder.setEnabled(true)
        MetricsRecorder.logMessage("while-on")
        MetricsRecorder.logTimed("timed", 42L)

        // Polls for up to five seconds until both expected writes arrive.
        val deadline = System.currentTimeMillis() + 5_000
        while (puts.size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertTrue(MetricsRecorder.isEnabled())
        assertEquals(setOf("while-on", "timed@42"), puts.toSet())
        assertFalse("while-off" in puts)
    }

    @Test
    fun rateChangesReachTheEngineOnlyWhenAllowedAndChanged() {
        val calls = mutableListOf<String>()
        val engine = Proxy.newProxyInstance(
            FilterEngineIF::class.java.classLoader, arrayOf(FilterEngineIF::class.java)
        ) { _, method, args ->
            calls += method.name + (args?.joinToString(prefix = "(", postfix = ")") ?: "()")
            // Boolean methods answer false so a primitive return never gets null; every other
            // method returns null.
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as FilterEngineIF
        val bridge = FilterEngineBridgeImpl(FilterEngineAdapter(engine))

        bridge.setRate(10)
        // Repeating the same rate is expected not to reach the engine.
        bridge.setRate(10)
        bridge.configure(true, false, false, false, false, false, "cfg", 0, false)
        // After configure, asking for 20 is expected to reach the engine as setRate(0).
        bridge.setRate(20)

        assertEquals(
            listOf(
                "setRate(10)",
                "configureOneCmt(true, false, false, false, false, false, cfg, 0, false)",
                "setRate(0)"
            ),
            calls
        )
    }
}
