/*
 * Each test parses a JSON object with Gson, writes it through the processor that a
 * NumericTypeAdapter factory creates over a MessagePack packer, and unpacks the bytes again into a
 * map keyed by string. It then checks the type and value of each entry. LENIENT_ADAPTER and
 * STRICT_ADAPTER are the two factories under test.
 */
package app.sensor

import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.msgpack.core.MessagePack
import org.msgpack.value.ValueType
import org.robolectric.RobolectricTestRunner

/** Chunk encoding: Gson trees become MessagePack, with the numeric rules of the two packers. */
@RunWith(RobolectricTestRunner::class)
class ChunkEncodingTest {

    /**
     * The whole tree is written as one field with a null name. Closing the packer at the end of
     * use flushes its buffer into the stream, so the bytes are read only after that block.
     */
    private fun encode(factory: NumericTypeAdapterFactory, json: String): Map<String, org.msgpack.value.Value> {
        val bytes = ByteArrayOutputStream()
        MessagePack.newDefaultPacker(bytes).use { packer ->
            factory.createProcessor(packer).writeField(JsonParser.parseString(json), null)
        }
        // The top level must unpack as a map and every key as a string, or these as-calls throw.
        val map = MessagePack.newDefaultUnpacker(bytes.toByteArray()).unpackValue().asMapValue().map()
        return map.entries.associate { it.key.asStringValue().asString() to it.value }
    }

    @Test
    fun locationKeysStayDoublesAndOtherNumbersBecomeLongs() {
        // Worked case: latitude 47.5 stays a float, while speed 12.9 comes back as the integer 12,
        // cut toward zero rather than rounded. Booleans, strings and arrays pass through as they
        // are.
        val map = encode(NumericTypeAdapter.LENIENT_ADAPTER, """{"latitude": 47.5, "speed": 12.9, "count": 3, "on": true, "name": "a", "list": [1, 2]}""")

        assertEquals(47.5, map.getValue("latitude").asFloatValue().toDouble(), 0.0)
        assertEquals(ValueType.INTEGER, map.getValue("speed").valueType)
        assertEquals(12L, map.getValue("speed").asIntegerValue().toLong())
        assertEquals(3L, map.getValue("count").asIntegerValue().toLong())
        assertTrue(map.getValue("on").asBooleanValue().boolean)
        assertEquals("a", map.getValue("name").asStringValue().asString())
        assertEquals(2, map.getValue("list").asArrayValue().size())
    }

    @Test
    fun theStrictPackerWritesTheStringNaNAsADoubleAndKeepsExactNumbers() {
        // Only the exact string "NaN" becomes a float NaN, and the lowercase "nan" stays a string.
        // The numbers 42 and 1.5 keep their integer and float types.
        val map = encode(NumericTypeAdapter.STRICT_ADAPTER, """{"x": "NaN", "y": "nan", "whole": 42, "part": 1.5}""")

        assertTrue(map.getValue("x").asFloatValue().toDouble().isNaN())
        assertEquals("nan", map.getValue("y").asStringValue().asString())
        assertEquals(42L, map.getValue("whole").asIntegerValue().toLong())
        assertEquals(1.5, map.getValue("part").asFloatValue().toDouble(), 0.0)
    }

    @Test
    fun nullValuesAndEmptyKeysKeepTheMapWhole() {
        // Nulls become MessagePack nil and an empty key is kept as a key. A null inside an array
        // keeps its slot, so the list still has two items.
        val map = encode(NumericTypeAdapter.LENIENT_ADAPTER, """{"a": null, "": 1, "list": [2, null], "b": 3}""")

        assertTrue(map.getValue("a").isNilValue)
        assertEquals(1L, map.getValue("").asIntegerValue().toLong())
        assertEquals(2, map.getValue("list").asArrayValue().size())
        assertTrue(map.getValue("list").asArrayValue().get(1).isNilValue)
        assertEquals(3L, map.getValue("b").asIntegerValue().toLong())
    }
}
