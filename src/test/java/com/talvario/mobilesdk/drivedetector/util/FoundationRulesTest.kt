/*
 * Checks the shared utilities: log replay for a newly added logger, backoff delays and tick
 * counts, loose parsing of configuration values, time stamping of diagnostic events and merging of
 * debug state. Each test builds its object directly, by constructor or by a generated factory,
 * with a fixed clock or time provider, so every expected value is a literal.
 */
package com.talvario.mobilesdk.drivedetector.util

import android.util.Log
import com.talvario.mobilesdk.commonapi.internal.debuginfo.DebugInfoSinkImpl_Factory
import com.talvario.mobilesdk.commonapi.internal.diagnostics.DiagnosticEventManager_Factory
import com.talvario.mobilesdk.commonapi.internal.diagnostics.DiagnosticsModule_Companion_ProvideDiagnosticJsonFactory
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEvent
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import com.talvario.mobilesdk.drivedetector.logger.ForwardingLogger
import com.talvario.mobilesdk.drivedetector.logger.internal.DriveDetectorLogImpl
import com.talvario.mobilesdk.drivedetector.logger.tminternal.LogData
import com.talvario.mobilesdk.drivedetector.logger.tminternal.LogDataLogger
import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.sdkconfiguration.lenientBoolean
import com.talvario.mobilesdk.drivedetector.util.tminternal.sdkconfiguration.lenientDuration
import com.talvario.mobilesdk.drivedetector.util.tminternal.sdkconfiguration.lenientFloat
import com.talvario.mobilesdk.drivedetector.util.tminternal.sdkconfiguration.lenientLong
import com.talvario.mobilesdk.drivedetector.util.tminternal.ticker.backoffTicker
import com.talvario.mobilesdk.drivedetector.util.tminternal.ticker.exponentialBackoffDelayGenerator
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import javax.inject.Provider
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.count
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FoundationRulesTest {

    @Test
    fun newLoggerGetsTheLast128EntriesReplayedThenLiveOnes() {
        // A fixed clock makes every entry carry the same timestamp.
        val log = DriveDetectorLogImpl(Clock.fixed(Instant.EPOCH, ZoneOffset.UTC))
        val tagged: Logger = ForwardingLogger.ForwardingLoggerImpl("DD.Test", log)
        // 130 entries are logged before any logger is attached.
        repeat(130) { tagged.i("m$it") }
        val got = mutableListOf<LogData>()
        log.addLogger(object : LogDataLogger {
            override fun log(logData: LogData) {
                got += logData
            }
        })
        // Only 128 entries are replayed, so m0 and m1 are gone and the replay starts at m2.
        assertEquals(128, got.size)
        assertEquals("m2", got.first().message)
        // A live entry keeps its priority, the forwarding logger's tag and the map passed with it.
        tagged.e("boom", mapOf("k" to "v"))
        assertEquals(listOf(Log.ERROR, "DD.Test", "boom", mapOf("k" to "v")), got.last().run { listOf(priority, logSource, message, callSiteInfo) })
    }

    @Test
    fun backoffDelaysGrowToTheCapAndRejectBadArguments() = runBlocking<Unit> {
        val delays = exponentialBackoffDelayGenerator(initialDelayMillis = 1000, maxDelay = 5000)
        // Delays double from 1000 ms for each index: 1000, 2000 and 4000 ms, then 8000 is capped
        // to 5000 ms.
        assertEquals(listOf(1000L, 2000L, 4000L, 5000L, 5000L), (0L..4L).map(delays))
        // An initial delay of 0 and a factor below 1 both throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { exponentialBackoffDelayGenerator(0) }
        assertThrows(IllegalArgumentException::class.java) { exponentialBackoffDelayGenerator(10, factor = 0.5) }
        // limitCount = 3 bounds the ticker to three ticks, so `count()` finishes.
        assertEquals(3, backoffTicker({ 1L }, limitCount = 3).count())
    }

    @Test
    fun lenientValuesParseLooseTypesAndGiveNullOtherwise() {
        // "TRUE" parses whatever its letter case, while "yes" gives null.
        assertEquals(true, lenientBoolean("TRUE"))
        assertNull(lenientBoolean("yes"))
        assertEquals(5L, lenientLong(5))
        // An Int is accepted as a Long, but a Double is not, even with a whole value.
        assertNull(lenientLong(5.0))
        // A Long is not accepted as a Float, while a numeric string is parsed.
        assertNull(lenientFloat(5L))
        assertEquals(2.5f, lenientFloat("2.5"))
        // Durations must be ISO-8601 strings, so a bare "10" gives null.
        assertEquals(10.seconds, lenientDuration("PT10S"))
        assertNull(lenientDuration("10"))
    }

    @Test
    fun diagnosticEventsWithoutTheirOwnTimeAreStampedAndDebugStateMerges() = runBlocking<Unit> {
        val clock = object : TimeProvider {
            override fun bootCount() = 1
            override fun elapsedRealtimeNanos() = 0L
            // The manager stamps time from systemMillis, fixed here at 42 ms.
            override fun systemMillis() = 42L
            override fun uptimeMillis() = 0L
        }
        val manager = DiagnosticEventManager_Factory.create(
            DiagnosticsModule_Companion_ProvideDiagnosticJsonFactory.create(),
            Provider { clock },
        ).get()!!
        fun event(millis: Long?) = object : KeyedDiagnosticEvent {
            override fun encodeValue(json: Json) = json.encodeToString(mapOf("on" to true))
            override fun getEventMillis() = millis
            override fun key() = "k"
        }
        // An event with null millis is stamped with the provider's 42 ms, while the second event
        // keeps its own 7 ms.
        manager.pushEvent(event(null))
        manager.pushEvent(event(7))
        assertEquals(
            listOf(DiagnosticEvent(42, "k", "{\"on\":true}"), DiagnosticEvent(7, "k", "{\"on\":true}")),
            manager.events.take(2).toList(),
        )

        val debug = DebugInfoSinkImpl_Factory.create().get()!!
        debug.addState(mapOf("a" to 1, "b" to 2))
        // The later map overwrites "a" with 3.
        debug.addState(mapOf("a" to 3))
        // Removing "b" drops it, and the missing key is ignored without an error.
        debug.removeState("b", "missing")
        assertEquals(mapOf("a" to 3), debug.state.first())
    }
}
