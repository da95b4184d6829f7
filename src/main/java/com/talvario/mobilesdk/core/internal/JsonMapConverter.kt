/*
 * Turns an extra-fields map into JSON object text and back. toJson walks each value recursively
 * through toElement. parseJsonMap parses the text and walks each value through fromElement. Values
 * of any other type are written as their toString text, so they come back as strings.
 */
package com.talvario.mobilesdk.core.internal

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull

/**
 * Stores a map of extra fields as a JSON object string. Strings, numbers, booleans, null, lists and
 * nested maps keep their shape; whole numbers come back as Long, other numbers as Double.
 */
internal class JsonMapConverter {
    fun toJson(map: Map<String, Any?>): String = toElement(map).toString()

    /**
     * Throws if the text is not valid JSON, and jsonObject throws if the top value is an array or
     * a primitive.
     */
    fun parseJsonMap(json: String): Map<String, Any?> =
        Json.parseToJsonElement(json).jsonObject.mapValues { (_, value) -> fromElement(value) }

    /**
     * Map keys of any type are written via toString, so a key 1 comes back as the string "1".
     */
    private fun toElement(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> k.toString() to toElement(v) })
        is Iterable<*> -> JsonArray(value.map { toElement(it) })
        else -> JsonPrimitive(value.toString())
    }

    private fun fromElement(element: JsonElement): Any? = when (element) {
        is JsonNull -> null
        is JsonObject -> element.mapValues { (_, value) -> fromElement(value) }
        is JsonArray -> element.map { fromElement(it) }
        is JsonPrimitive -> when {
            // Quoted values stay strings even when they look numeric, so "42" comes back as "42".
            // Unquoted values are tried as boolean, then Long, then Double. For example, 3 becomes
            // 3L, 3.5 becomes 3.5, and 1e3 fails the Long parse and becomes 1000.0.
            element.isString -> element.content
            else -> element.booleanOrNull ?: element.longOrNull ?: element.doubleOrNull
        }
    }
}
