/*
 * Exercises small SDK rules one per test, each test building its own objects, so no state is
 * shared between tests. Config values are parsed leniently by type, stored enum codes round-trip
 * with fallbacks, and analytics events check their fields as they are constructed. Impact upload
 * retries back off per impact-and-alert key, and the in-memory tuple cache keeps only its newest
 * entries. The Do Not Disturb monitor writes through a collecting TupleWriter, and Robolectric
 * supplies the application and NotificationManager that test needs.
 */
package com.talvario.sdk

import android.app.NotificationManager
import android.content.Context
import com.talvario.mobilesdk.crash.tminternal.settings.model.InternalCrashDetectionStatus
import com.talvario.sdk.internal.config.lenientBoolean
import com.talvario.sdk.internal.config.lenientDuration
import com.talvario.sdk.internal.config.lenientInt
import com.talvario.sdk.internal.config.lenientLong
import com.talvario.sdk.internal.distraction.DoNotDisturbMonitorImpl
import com.talvario.sdk.internal.eligibility.isEligible
import com.talvario.sdk.internal.impact.ImpactSequenceData
import com.talvario.sdk.internal.impact.ImpactUploadExponentialBackoff
import com.talvario.sdk.internal.impact.ImpactUploadRetryDelayProviderImpl
import com.talvario.sdk.internal.tuplewriter.MemCacheTupleSink
import com.talvario.sdk.internal.tuplewriter.TupleSink
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.internal.types.MapDoubleAsIntDeserializer
import com.talvario.sdk.tuple.DoNotDisturbTuple
import com.talvario.sdk.types.AppAnalyticsEvent
import com.talvario.sdk.types.AppAnalyticsException
import com.talvario.sdk.types.AppAnalyticsException.AppAnalyticsErrorType
import com.talvario.sdk.types.AppAnalyticsScreenDefault
import com.talvario.sdk.types.DriveDetectorType
import com.talvario.sdk.types.DriveStartStopMethod
import com.talvario.sdk.types.LatLng
import com.talvario.sdk.util.PolylineEncoding
import com.talvario.sdk.util.StringUtils
import com.google.gson.JsonParser
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Rules the SDK's jobs rest on: lenient config parsing, stored codes, analytics event checks,
 * impact upload backoff, the offline tuple cache, crash eligibility and Do Not Disturb tuples.
 */
@RunWith(RobolectricTestRunner::class)
class SdkTypesRulesTest {

    @Test
    fun lenientConfigValuesAcceptOnlyTheirOwnShapes() {
        // Strings match case-insensitively ("TRUE" is true), but other words and non-Boolean types
        // such as the Int 1 give null.
        assertEquals(true, lenientBoolean("TRUE"))
        assertNull(lenientBoolean("yes"))
        assertNull(lenientBoolean(1))
        // Each reader takes its own type or a string: a Long is not accepted as an Int, while an
        // Int widens to a Long.
        assertEquals(3, lenientInt("3"))
        assertNull(lenientInt(3L))
        assertEquals(3L, lenientLong(3))
        // Durations come only from strings with a unit such as "5s"; a bare number like 5000 gives
        // null.
        assertEquals(5.seconds, lenientDuration("5s"))
        assertNull(lenientDuration(5000))
    }

    @Test
    fun storedCodesRoundTripAndUnknownCodesFallBack() {
        DriveDetectorType.values().forEach { assertEquals(it, DriveDetectorType.getEnum(DriveDetectorType.getCode(it))) }
        // An unknown code such as 99 falls back to PHONE_ONLY rather than failing; drive
        // start/stop methods fall back to AUTOMATIC the same way.
        assertEquals(DriveDetectorType.PHONE_ONLY, DriveDetectorType.getEnum(99))
        assertEquals(DriveStartStopMethod.TAG,
            DriveStartStopMethod.getDriveStartStopMethod(DriveStartStopMethod.getDriveStartStopMethodCode(DriveStartStopMethod.TAG)))
        assertEquals(DriveStartStopMethod.AUTOMATIC, DriveStartStopMethod.getDriveStartStopMethod(99))
    }

    @Test
    fun analyticsEventsRejectEmptyMalformedAndLongFields() {
        // Each case returns the errorType of the AppAnalyticsException the constructor throws, so
        // the checks run at construction.
        fun errorOf(block: () -> Unit) = assertThrows(AppAnalyticsException::class.java) { block() }.errorType
        assertEquals(AppAnalyticsErrorType.ALL_ANALYTICS_FIELDS_ARE_NULL,
            errorOf { AppAnalyticsEvent(null, null, null, null, null, 0L) })
        // A space in the string is malformed, while the accepted case below shows that hyphens,
        // underscores and digits pass.
        assertEquals(AppAnalyticsErrorType.MALFORMATTED_APP_ANALYTICS_STRING_PROPETY,
            errorOf { AppAnalyticsEvent(AppAnalyticsScreenDefault.OVERVIEW, "tap button", null, null, null, 0L) })
        // 65 characters are over the length limit.
        assertEquals(AppAnalyticsErrorType.APP_ANALYTICS_STRING_PROPERRTY_LENGTH,
            errorOf { AppAnalyticsEvent(AppAnalyticsScreenDefault.OVERVIEW, "a".repeat(65), null, null, null, 0L) })
        // The category is derived from the screen, OVERVIEW giving "overview".
        assertEquals("overview", AppAnalyticsEvent(AppAnalyticsScreenDefault.OVERVIEW, "tap-button_1", null, 1, 2, 0L).category)
    }

    @Test
    fun impactUploadsBackOffPerSequenceAndGiveUp() {
        val provider = ImpactUploadRetryDelayProviderImpl(ImpactUploadExponentialBackoff())
        val first = ImpactSequenceData(7L, 0)
        // Failures on the key (impact 7, alert 0) double the delay: 5000 ms, then 10000 ms.
        assertEquals(5000L, provider.backOff(first).delay)
        assertEquals(10000L, provider.backOff(first).delay)
        // another alert of the same impact counts its own failures
        assertEquals(5000L, provider.backOff(ImpactSequenceData(7L, 1)).delay)
        // With the two calls above, the first key has now been backed off MAX_RETRIES times, each
        // allowed to retry; the next call gives up.
        repeat(ImpactUploadExponentialBackoff.MAX_RETRIES - 2) { assertTrue(provider.backOff(first).retry) }
        assertFalse(provider.backOff(first).retry)
    }

    @Test
    fun offlineTupleCacheKeepsTheNewestAndDrainsInOrder() {
        // Capacity 2 with three pushes: the oldest, json a, is dropped, and the list entry and the
        // location remain, drained in the order they were pushed.
        val cache = MemCacheTupleSink(capacity = 2)
        cache.pushJSON("a", "1")
        cache.pushJSONListEntry("b", "2")
        cache.pushLocationAsJSON("loc", true)
        val seen = mutableListOf<String>()
        val sink = object : TupleSink {
            override fun pushJSON(name: String, entity: String) { seen += "json $name" }
            override fun pushJSONListEntry(name: String, entry: String) { seen += "entry $name" }
            override fun pushLocationAsJSON(location: String, gps: Boolean) { seen += "location $location $gps" }
        }
        cache.drainTo(sink)
        // Draining empties the cache, so the second drain adds nothing to seen.
        cache.drainTo(sink)
        assertEquals(listOf("entry b", "location loc true"), seen)
    }

    @Test
    fun crashEligibilityNeedsTheDeviceEnabledAndTheAccountNotDisabled() {
        // An unknown account setting (null) does not block eligibility, but an unknown device
        // setting does, as does an account explicitly disabled.
        assertTrue(InternalCrashDetectionStatus(isEnabledForAccount = null, isEnabledForDevice = true).isEligible())
        assertFalse(InternalCrashDetectionStatus(isEnabledForAccount = false, isEnabledForDevice = true).isEligible())
        assertFalse(InternalCrashDetectionStatus(isEnabledForAccount = true, isEnabledForDevice = null).isEligible())
    }

    @Test
    fun doNotDisturbIsRecordedOnChangeAndAfterReset() {
        val context: Context = RuntimeEnvironment.getApplication()
        val notificationManager = context.getSystemService(NotificationManager::class.java)!!
        val recorded = mutableListOf<Any?>()
        // Both record overloads collect the tuple, so the test sees every record whichever
        // overload the monitor calls.
        val writer = object : TupleWriter {
            override fun logWiFi(reason: String) {}
            override fun record(tuple: Any?) { recorded += tuple }
            override fun record(tuple: Any?, shouldAppendIgnoringConfiguration: Boolean) { recorded += tuple }
        }
        val monitor = DoNotDisturbMonitorImpl(writer, notificationManager)
        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
        // The first poll records the current state (false); the second, with no change, records
        // nothing.
        monitor.poll()
        monitor.poll()
        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY)
        // The switch to priority-only is a change, so true is recorded.
        monitor.poll()
        // After reset the next poll records true again though nothing changed.
        monitor.reset()
        monitor.poll()
        assertEquals(listOf(false, true, true), recorded.map { (it as DoNotDisturbTuple).isEnabled })
    }

    @Test
    fun polylinesEncodeAndDecodeAtFiveDecimals() {
        val path = listOf(LatLng(38.5, -120.2), LatLng(40.7, -120.95), LatLng(43.252, -126.453))
        val encoded = PolylineEncoding.encode(path)
        assertEquals("_p~iF~ps|U_ulLnnqC_mqNvxq`@", encoded)
        // Coordinates are kept to five decimals, so each decoded point matches within 1e-5.
        PolylineEncoding.decode(encoded).zip(path).forEach { (decoded, point) ->
            assertEquals(point.lat, decoded.lat, 1e-5)
            assertEquals(point.lng, decoded.lng, 1e-5)
        }
    }

    @Test
    fun configJsonKeepsWholeNumbersAsLongs() {
        // Whole numbers such as 3.0 become Long, also inside lists and nested objects, while 2.5
        // stays a Double and a JSON null stays as a null entry.
        val json = JsonParser.parseString("""{"n": 3.0, "x": 2.5, "b": true, "l": [1, "s"], "o": {"z": null}}""")
        val map = MapDoubleAsIntDeserializer().deserialize(json, null, null)
        assertEquals(3L, map["n"])
        assertEquals(2.5, map["x"])
        assertEquals(true, map["b"])
        assertEquals(listOf(1L, "s"), map["l"])
        assertEquals(mapOf("z" to null), map["o"])
    }

    @Test
    fun logStringsAreShortenedHashedAndHexDumped() {
        assertNull(StringUtils.getShortenedString(null))
        assertEquals("abc", StringUtils.getShortenedString("abc"))
        // A ten-character string keeps its first eight; "abc" and null come back unchanged.
        assertEquals("12345678", StringUtils.getShortenedString("1234567890"))
        // The hash comes back as lowercase hex.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", StringUtils.hash("abc"))
        // Each byte becomes two uppercase hex digits, -1 as FF, joined by the separator.
        assertEquals("0A:FF", StringUtils.getHex(byteArrayOf(10, -1), ":"))
        // join skips null and empty elements.
        assertEquals("a b", StringUtils.join(" ", arrayOf("a", null, "", "b")))
    }
}
