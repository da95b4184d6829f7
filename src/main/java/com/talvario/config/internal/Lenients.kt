/*
 * Converts loosely typed config values into typed ones and returns null when the input has the
 * wrong type or cannot be parsed.
 */
package com.talvario.config.internal

import kotlin.time.Duration

// ── Lenient deserializers ───────────────────────────────────────────────────
internal object Lenients {
    fun lenientBoolean(any: Any?): Boolean? = when (any) {
        is Boolean -> any
        is String -> any.lowercase().toBooleanStrictOrNull()
        null -> null
        else -> null
    }

    fun lenientInt(any: Any?): Int? = when (any) {
        is Int -> any
        is String -> any.toIntOrNull()
        else -> null
    }

    fun lenientLong(any: Any?): Long? = when (any) {
        is Long -> any
        is Int -> lenientInt(any)?.toLong()
        is String -> any.toLongOrNull()
        else -> null
    }

    fun lenientFloat(any: Any?): Float? = when (any) {
        is Float -> any
        is Double -> any.toFloat()
        is Int -> any.toFloat()
        is String -> any.toFloatOrNull()
        else -> null
    }

    fun lenientDuration(any: Any?): Duration? = when (any) {
        is String -> Duration.parseOrNull(any)
        else -> null
    }
}
