package com.talvario.sdk.internal.engine

import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the filter engine's clock in step with the server time.
 */
interface ServerTimeUpdater {
    fun runIn(scope: CoroutineScope)
}
