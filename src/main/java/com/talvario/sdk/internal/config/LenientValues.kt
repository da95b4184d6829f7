/*
 * Converts loosely typed config values into typed results and returns null instead of throwing.
 * Each converter accepts either the native type or a parseable string. The enum helpers match
 * constants through a caller-supplied mapping, and lenientLong reuses lenientInt for Int input.
 */
package com.talvario.sdk.internal.config

import java.util.Locale



import kotlin.jvm.functions.Function1

import kotlin.time.Duration

fun lenientBoolean(obj: Any?): Boolean? {
    if (obj == null) {
        return null
    }
    if (obj is Boolean) {
        return obj
    }
    if (obj is String) {
        // Lowercasing first lets "TRUE" or "False" parse, but anything other than exactly
        // true/false, such as "yes" or " true", gives null.
        return obj.lowercase(Locale.ROOT).toBooleanStrictOrNull()
    }
    return null
}

fun lenientDuration(obj: Any?): Duration? {
    // Only strings are accepted, in Kotlin's ISO-8601 or default format such as "PT5S" or "5s";
    // numbers give null.
    if (obj !is String) {
        return null
    }
    return Duration.parseOrNull(obj)
}

inline fun <reified T : Enum<T>> lenientEnumFromInt(obj: Any?, mapping: Function1<T, Any?>): T? {
    if (obj == null) {
        return null
    }
    // A numeric string such as "3" also matches, but the mapping must return Int for equality to
    // hold.
    val value = lenientInt(obj) ?: return null
    // Picks the constant whose mapped value matches the given one
    return enumValues<T>().firstOrNull { mapping.invoke(it) == value }
}

inline fun <reified T : Enum<T>> lenientEnumFromString(obj: Any?, mapping: Function1<T, Any?>): T? {
    if (obj == null) {
        return null
    }
    val value = obj as? String ?: return null
    // Picks the constant whose mapped value matches the given one
    return enumValues<T>().firstOrNull { mapping.invoke(it) == value }
}

fun lenientFloat(obj: Any?): Float? {
    if (obj == null) {
        return null
    }
    // Double is narrowed and may lose precision; Long input falls through to null.
    if (obj is Double) {
        return obj.toFloat()
    }
    if (obj is Int) {
        return obj.toFloat()
    }
    if (obj is Float) {
        return obj
    }
    if (obj is String) {
        return obj.toFloatOrNull()
    }
    return null
}

fun lenientInt(obj: Any?): Int? {
    if (obj == null) {
        return null
    }
    if (obj is Int) {
        return obj
    }
    if (obj is String) {
        // Out-of-range text such as "3000000000" gives null.
        return obj.toIntOrNull()
    }
    return null
}

fun lenientLong(obj: Any?): Long? {
    if (obj == null) {
        return null
    }
    if (obj !is Int) {
        if (obj is Long) {
            return obj
        }
        if (obj is String) {
            return obj.toLongOrNull()
        }
        return null
    }
    // For Int input this always yields a value, so the result is a plain widening.
    val lenientInt = lenientInt(obj)
    if (lenientInt != null) {
        return lenientInt.toLong()
    }
    return null
}
