package com.talvario.sdk.internal.engine

/**
 * Writes the current time to the filter engine log.
 */
interface FeTimeLogger {
    fun logCurrentTime()
}
