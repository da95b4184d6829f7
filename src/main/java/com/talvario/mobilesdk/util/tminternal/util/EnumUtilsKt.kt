/*
 * Builds functions that map a key derived from each enum constant back to that constant.
 */
package com.talvario.mobilesdk.util.tminternal.util

internal inline fun <reified E : Enum<E>> enumValueOf(name: String, defaultValue: E): E =
    lookupMap<String, E> { it.name }.invoke(name) ?: defaultValue

/**
 * Duplicate keys keep the last constant, and the map is rebuilt on every call.
 */
internal inline fun <T, reified E : Enum<E>> lookupMap(values: Array<E>, mapper: (E) -> T): (T) -> E? =
    values.map { mapper(it) to it }.toMap().let { index ->
        return@let { key: T -> index[key] }
    }

internal inline fun <T, reified E : Enum<E>> lookupMap(mapper: (E) -> T): (T) -> E? =
    lookupMap(enumValues<E>(), mapper)
