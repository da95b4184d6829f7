/*
 * Converts loosely typed config values into typed ones, returning null for anything it does not
 * recognise, including null input, unlisted types and unparseable strings. Only a few source types
 * are accepted per target, so a Long given to lenientInt or lenientFloat yields null rather than a
 * conversion.
 */
package com.talvario.mobilesdk.drivedetector.util.tminternal.sdkconfiguration

import kotlin.time.Duration

internal fun lenientBoolean(
    value: Any?,
): Boolean? = when {
    value == null -> null
    value is Boolean -> value
    // Lowercasing first lets "TRUE" or "False" parse, while "yes" or "1" still give null.
    value is String -> value.lowercase().toBooleanStrictOrNull()
    else -> null
}

internal fun lenientString(
    value: Any?,
): String? = value?.toString()

internal fun lenientInt(
    value: Any?,
): Int? = when {
    value == null -> null
    value is Int -> value.toInt()
    value is String -> value.toIntOrNull()
    else -> null
}

internal fun lenientLong(
    value: Any?,
): Long? = when {
    value == null -> null
    // An Int is accepted and widened, so a Long key may be stored as an Int in the map.
    value is Int -> lenientInt(value)?.toLong()
    value is Long -> value.toLong()
    value is String -> value.toLongOrNull()
    else -> null
}

internal fun lenientFloat(
    value: Any?,
): Float? = when {
    value == null -> null
    value is Double -> value.toFloat()
    value is Int -> value.toFloat()
    value is Float -> value.toFloat()
    value is String -> value.toFloatOrNull()
    else -> null
}

internal fun lenientDuration(
    value: Any?,
): Duration? = when {
    value == null -> null
    value is String -> {
        // Only ISO-8601 duration strings such as "PT10S" parse; plain numbers give null.
        Duration.parseIsoStringOrNull(value)
    }
    else -> null
}
