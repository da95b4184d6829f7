/*
 * Holds the device awake for a requested time using a partial wakelock.
 */
package com.talvario.mobilesdk.drivedetector.internal.wakelock

import android.os.PowerManager

import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger

import kotlin.time.Duration

internal class TimedWakelocksImpl(private val powerManager: PowerManager) : TimedWakelocks {
    private val log = logger("DD.TimedWakelock")

    /**
     * Each call creates a new wakelock, so overlapping requests hold the device independently.
     * Android's timed acquire releases each one when its timeout ends.
     */
    override fun addRequest(duration: Duration, tag: String) {
        try {
            val wakelock =
                powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag)
            wakelock.acquire(duration.inWholeMilliseconds)
        } catch (e: Throwable) {
            // Failures are only logged, so callers never see an exception.
            log.e("acquireWakeLock failed", mapOf("tag" to tag), e)
        }
    }
}
