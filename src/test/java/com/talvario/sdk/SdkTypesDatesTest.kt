/*
 * Reads server dates through Gson with DateDeserializer and writes them with DateSerializer,
 * checking each accepted string form against one fixed instant t and then a round trip back to the
 * same millisecond.
 */
package com.talvario.sdk

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.talvario.sdk.types.DateDeserializer
import com.talvario.sdk.types.DateSerializer
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** Server dates: the ISO 8601 forms DateDeserializer reads, and the round trip with DateSerializer. */
class SdkTypesDatesTest {
    /**
     * Both adapters are registered for Date on the one Gson; the round trip below shows that
     * reading and writing each take effect.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, DateDeserializer())
        .registerTypeAdapter(Date::class.java, DateSerializer())
        .create()

    private fun read(json: String): Date = gson.fromJson(json, Date::class.java)

    @Test
    fun readsIsoFormsAndRoundTrips() {
        val t = 1709280900000L // 2024-03-01T08:15:00Z
        assertEquals(t, read("\"2024-03-01T08:15:00Z\"").time)
        assertEquals(t, read("\"2024-03-01T09:15:00+01:00\"").time)
        assertEquals(t + 250, read("\"2024-03-01T08:15:00.250Z\"").time)
        // A time without an offset is read as UTC, so it lands on t like the Z form.
        assertEquals(t, read("\"2024-03-01T08:15:00\"").time)
        // A bare date reads as midnight UTC, 29,700,000 ms (8 h 15 min) before t.
        assertEquals(1709251200000L, read("\"2024-03-01\"").time)
        // A JSON number is taken as epoch milliseconds.
        assertEquals(t, read("1709280900000").time)
        assertEquals("\"2024-03-01T08:15:00Z\"", gson.toJson(Date(t)))
        assertEquals(t, read(gson.toJson(Date(t))).time)
    }

    @Test
    fun rejectsNonDates() {
        assertThrows(JsonParseException::class.java) { read("\"yesterday\"") }
        // Trailing text after a valid instant fails, so the whole string must match.
        assertThrows(JsonParseException::class.java) { read("\"2024-03-01T08:15:00Zjunk\"") }
    }
}
