package com.talvario.mobilesdk.util.tminternal.util

/**
 * The current wall-clock time in milliseconds since the epoch.
 */
interface TimeProvider {
    fun currentTime(): Long
}
