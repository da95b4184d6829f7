package com.talvario.mobilesdk.drivedetector.internal.datasources.sensor

import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration

internal interface StepDetectRequester {
    data class Config(
        val enabled: Boolean,
        val stopDelay: Duration,
    )

    /**
     * Each Request is a separate handle from newRequest, with its own start and stop.
     */
    interface Request {
        /**
         * Sets receiving OsEvent for the given Request
         */
        fun start()

        /**
         * Stops receiving OsEvent for the given Request
         */
        fun stop()
    }

    fun isRequestingActive(): Flow<Boolean>

    /**
     * A synchronous check, separate from the Flow returned by isRequestingActive.
     */
    fun isWorking(): Boolean
    fun newRequest(): Request
    suspend fun run()
}
