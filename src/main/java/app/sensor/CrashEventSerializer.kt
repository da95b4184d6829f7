/*
 * Turns a crash event map into JSON with Gson after removing every infinite Float or Double found
 * as a map value or list element, at any nesting depth. Each removal is logged as an error.
 * serialize starts the walk at sanitizeMap, and serializeValue sends nested maps, lists and arrays
 * (as lists) back into the sanitizers, so Gson only sees the filtered copy.
 */
package app.sensor

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class CrashEventSerializer : MapSerializer {
    /**
     * NaN is not infinite, so it survives sanitizing; serializeSpecialFloatingPointValues lets
     * Gson write it instead of throwing.
     */
    private val gson: Gson =
        GsonBuilder()
            .registerTypeAdapter(
                object : TypeToken<Map<*, *>>() {}.type,
                NanSafeNumberSerializer(1),
            )
            .registerTypeAdapter(
                object : TypeToken<List<*>>() {}.type,
                NanSafeNumberSerializer(0),
            )
            .serializeSpecialFloatingPointValues()
            .create()

    override fun serialize(event: Map<*, *>): String {
        return gson.toJson(sanitizeMap(event))
    }

    private fun serializeValue(value: Any?): Any? = when (value) {
        is Map<*, *> -> sanitizeMap(value)
        is List<*> -> sanitizeList(value)
        is Array<*> -> sanitizeList(value.asList())
        else -> value
    }

    private fun sanitizeList(values: List<*>): List<Any?> {
        // Example: [1.0, Infinity, NaN, [Float.NEGATIVE_INFINITY]] becomes [1.0, NaN, []] with two
        // log entries, because the nested list is trimmed by the recursive map step.
        val sanitizedList = values.filterNot { value ->
            val numberValue = value as? Number
            val shouldTrim =
                (numberValue is Float && numberValue.isInfinite()) ||
                    (numberValue is Double && numberValue.isInfinite())
            if (shouldTrim) {
                SharedLogger.e(
                    CrashEventSerializer::class.java.simpleName,
                    "Crash event serialization trims list value",
                    mapOf("value" to value.toString()),
                    null,
                )
            }
            shouldTrim
        }.map(::serializeValue)

        return sanitizedList
    }

    private fun sanitizeMap(event: Map<*, *>): Map<Any?, Any?> {
        // Only values are checked and keys pass through unchanged; a trimmed value removes its
        // whole entry, e.g. {a: Infinity, b: 2} gives {b: 2}.
        return event
            .filterNot { (key, value) ->
                val numberValue = value as? Number
                val shouldTrim =
                    (numberValue is Float && numberValue.isInfinite()) ||
                        (numberValue is Double && numberValue.isInfinite())
                if (shouldTrim) {
                    SharedLogger.e(
                        CrashEventSerializer::class.java.simpleName,
                        "Crash event serialization trims key",
                        mapOf(
                            "key" to key.toString(),
                            "value" to value.toString(),
                        ),
                        null,
                    )
                }
                shouldTrim
            }
            .mapValues { (_, value) -> serializeValue(value) }
    }

}
