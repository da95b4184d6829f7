/*
 * Declares the step-count requester contract. Separate Request handles are started with a maximum
 * duration and stopped, and whether requesting is active can be observed as a Flow<Boolean>.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.sensor

import kotlin.time.Duration

import kotlinx.coroutines.flow.Flow

interface StepCountRequester {

    fun isWorking(): Boolean

    fun isRequestingActive(): Flow<Boolean>

    suspend fun run()

    fun newRequest(): Request

    data class Config(
        val enabled: Boolean,
        val samplingWindow: Duration,
        val stopDelay: Duration
    )

    interface Request {
        fun start(maxRequestDuration: Duration)
        fun stop()
    }
}
