package com.talvario.sdk.internal.util

/**
 * Time since boot, so intervals are not affected by wall clock changes.
 */
interface TimeProvider {
    /** Milliseconds since boot, including deep sleep. */
    fun elapsedRealTime(): Long
}
