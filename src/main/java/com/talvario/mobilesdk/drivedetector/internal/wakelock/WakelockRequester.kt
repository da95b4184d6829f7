/*
 * Declares a service that hands out acquire/release requests and a suspending run loop, set up by
 * stop, expiry and renewal durations.
 */
package com.talvario.mobilesdk.drivedetector.internal.wakelock

import kotlin.time.Duration

internal interface WakelockRequester {
    data class Config(
        val stopDelay: Duration,
        val wakelockExpiry: Duration,
        val wakelockRenewPeriod: Duration
    )

    interface Request {
        fun acquire()
        fun release()
    }

    fun newRequest(): Request

    suspend fun run()
}
