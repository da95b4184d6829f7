package com.talvario.mobilesdk.fgs.internal.autoexit

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Allows scheduling a process exit that can still be cancelled
 * before it happens.
 */
internal interface DelayedExit {
    /**
     * Automatically exits after [exitDelay], only if
     * [cancelPendingExit] is not called in that time
     */
    fun scheduleExit(exitDelay: Duration = AUTO_EXIT_DELAY, status: Int = 0)

    /**
     * Cancels pending exit, if any.
     * Does nothing if there's no pending scheduled exit.
     */
    fun cancelPendingExit()

    companion object {
        // Default wait for scheduleExit; calling cancelPendingExit within these 10 seconds keeps
        // the process alive.
        private val AUTO_EXIT_DELAY = 10.seconds
    }
}
