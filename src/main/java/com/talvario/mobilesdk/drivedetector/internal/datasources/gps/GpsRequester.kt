package com.talvario.mobilesdk.drivedetector.internal.datasources.gps

import kotlinx.coroutines.flow.Flow

import kotlin.time.Duration

/**
 * Responsible for requesting GPS updates from the device when requested.
 */
internal interface GpsRequester {
    /**
     * Creates a request for gps updates
     */
    fun newRequest(): Request

    /**
     * Tells whether gps updates are currently requested through a [Request.start]ed request.
     */
    fun isRequestingActive(): Flow<Boolean>

    /**
     * Is responsible for keeping the data up to date.
     */
    suspend fun run()

    /**
     * Controlls the active state of the requester.
     */
    interface Request {
        /**
         * Notifies the [GpsRequester] that gps updates are needed
         *
         * @param lowPowerDelay Defines the time period between gps fixes.
         * @param allowFusedProvider If set to true and fused provider is available, it will be used.
         */
        fun start(lowPowerDelay: Duration, allowFusedProvider: Boolean)

        /**
         * Notifies the [GpsRequester] that gps updates are not needed anymore.
         */
        fun stop()
    }

    /**
     * @param fusedLocationProviderEnabled If true google play services will be used as the primary data
     *                                     provider if available on the device.
     * @param stopDelay If gps is not updated for a longer period of time than defined here the active
     *                  state will be set to false.
     */
    data class Config(
        val fusedLocationProviderEnabled: Boolean,
        val stopDelay: Duration,
    )
}
