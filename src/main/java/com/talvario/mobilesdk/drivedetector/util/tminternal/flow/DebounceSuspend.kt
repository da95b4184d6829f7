package com.talvario.mobilesdk.drivedetector.util.tminternal.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlin.time.Duration

/**
 * Debounces the given flow. The [timeout]-value is determined per item.
 *
 * @param timeout duration of the debounce period
 */
internal fun <T> Flow<T>.debounceSuspend(timeout: suspend (T) -> Duration): Flow<T> =
    this.map { it to timeout(it) }.debounce { it.second }
        .map { it.first }
