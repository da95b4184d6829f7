package com.talvario.sdk.util

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Checks the metadata an app attaches to a trip it starts: it must be a JSON object. For the log
 * only the object's keys and its length are shown, never its values.
 */
object TripMetadataValidator {

    /**
     * Throws IllegalArgumentException, with the reason as its message, when [metadata] is not a
     * JSON object.
     */
    fun validate(metadata: String) {
        parse(metadata) ?: throw IllegalArgumentException("Trip metadata is not a JSON object")
    }

    fun sanitizeForLog(metadata: String): String {
        val json = parse(metadata) ?: return "<not a JSON object, ${metadata.length} chars>"
        return "{keys=${json.keySet()}, ${metadata.length} chars}"
    }

    private fun parse(metadata: String): JsonObject? =
        try {
            val element = JsonParser.parseString(metadata)
            if (element.isJsonObject) element.asJsonObject else null
        } catch (e: Exception) {
            null
        }
}
