package com.talvario.mobilesdk.drivedetector.internal.datasources.activity

import kotlin.time.Duration

/**
 * Declares a suspending run step, a working flag, and requests that are started with a delay and
 * exactness flag and later stopped. Config carries a stop delay.
 */
public interface UaRequester {
    public val isWorking: Boolean
    public suspend fun run()
    public fun newRequest(): Request

    public data class Config(val stopDelay: Duration)

    public interface Request {
        public fun start(delay: Duration, isExact: Boolean)
        public fun stop()
    }
}
