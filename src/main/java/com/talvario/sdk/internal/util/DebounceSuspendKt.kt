@file:JvmName("DebounceSuspendKt")

package com.talvario.sdk.internal.util

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlin.time.Duration

/**
 * Pairs each item with its own timeout. For example, A with 300 ms followed 100 ms later by B with
 * 0 drops A and emits B at once.
 */
@OptIn(FlowPreview::class)
internal inline fun <T> Flow<T>.debounceSuspend(crossinline timeout: suspend (T) -> Duration): Flow<T> =
    map { it to timeout(it) }.debounce { it.second }.map { it.first }
