package com.talvario.sdk.internal.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.scan

/**
 * Checks if two consecutive elements have the same key, invoke [onDuplicate] callback on the later one.
 */
internal fun <T, K> Flow<T>.onDuplicate(
    keySelector: (T) -> K,
    onDuplicate: (T) -> Unit
): Flow<T> {
    // The null seed key means the first element is not reported, unless keySelector returns null
    // for it.
    val pair = Pair<K?, T?>(null, null)
    // scan emits the seed first; mapNotNull drops it, and would also drop null elements.
    return this.scan(pair) { acc, value ->
        val key = keySelector(value)
        if (acc.first == key) {
            onDuplicate.invoke(value)
        }
        key to value
    }
        .mapNotNull { (_, value) -> value }
}

/**
 * Checks if two consecutive elements are the same, invoke [onDuplicate] callback on the later one.
 */
internal fun <T : Any> Flow<T>.onDuplicate(onDuplicate: (T) -> Unit): Flow<T> {
    return this.onDuplicate(
        keySelector = { it },
        onDuplicate = onDuplicate
    )
}
