/*
 * Builds functions that map a key taken from each enum constant back to that constant; the name
 * lookup uses one of these and falls back to a default.
 */
package com.talvario.mobilesdk.drivedetector.internal.util

// Find enum value by name or return default
internal inline fun <reified E : Enum<E>> enumValueOf(name: String, defaultValue: E): E =
    lookupMap<String, E> { it.name }(name) ?: defaultValue

/**
 * If two constants produce the same key, toMap keeps the later one.
 */
inline fun <reified T, reified E : Enum<E>> lookupMap(values: Array<E>, mapper: (E) -> T): (T) -> E? =
    values.map { mapper(it) to it }.toMap().let { index ->
        { value: T -> index[value] }
    }

inline fun <reified T, reified E : Enum<E>> lookupMap(mapper: (E) -> T): (T) -> E? =
    lookupMap(enumValues<E>(), mapper)
