package com.talvario.sdk.internal.util

/**
 * The SDK's clocks: time since boot, and the current time.
 */
interface ClockUtils {
    /** Milliseconds since boot, including deep sleep. */
    fun elapsedRealtimeMs(): Long

    /** The SDK's current time in epoch milliseconds. */
    fun nowMs(): Long
}
