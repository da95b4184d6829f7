package com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider

/**
 * The device clocks: boot count, elapsed realtime, wall clock and uptime.
 */
interface TimeProvider {
    fun bootCount(): Int

    fun elapsedRealtimeNanos(): Long

    fun systemMillis(): Long

    fun uptimeMillis(): Long
}
