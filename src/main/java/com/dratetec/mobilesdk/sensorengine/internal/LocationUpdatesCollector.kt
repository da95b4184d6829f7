/*
 * Feeds fused location updates into a producer channel. It builds a LocationRequest from the
 * configured rates and registers a FusedLocationCallback bound to the channel on the worker
 * handler's looper. It then suspends until the channel closes, and at that point
 * RemoveLocationUpdatesAction runs.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FusedLocationCallback
import app.sensor.LocationDataRepository
import app.sensor.LocationUpdatesConfiguration
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import kotlin.math.floor
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class LocationUpdatesCollector(
    private val locationClient: FusedLocationProviderClient,
    private val config: LocationUpdatesConfiguration,
    private val looperProvider: LocationDataRepository,
) {
    suspend fun collect(channel: ProducerScope<Any?>) {
        val callback = FusedLocationCallback(channel)
        // Example for the interval: a hertz of 2.0 gives floor(1.0 / 2.0 * 1000) = 500 ms between
        // requested updates.
        val frequency = config.hertz

        // Rates in Hz become periods in milliseconds; -1 and 0 are passed through unchanged.
        val locationRequest = LocationRequest.Builder(
            config.sampleCount,
            if (frequency == -1.0) -1L else if (frequency == 0.0) 0L else floor(1.0 / frequency * 1000).toLong(),
        ).apply {
            // The fastest interval uses the same rule, so a threshold of 4.0 gives 250 ms.
            setMinUpdateIntervalMillis(if (config.threshold == -1.0) -1L else if (config.threshold == 0.0) 0L else floor(1.0 / config.threshold * 1000).toLong())
            // A minimum distance of zero means small movements never hold back an update.
            setMinUpdateDistanceMeters(0f)
            // The batching delay also uses this rule; a scale of 0.5 gives 2000 ms.
            setMaxUpdateDelayMillis(if (config.scale == -1.0) -1L else if (config.scale == 0.0) 0L else floor(1.0 / config.scale * 1000).toLong())
        }.build()

        // Callbacks arrive on this looper, so they run on the worker handler's thread and not on
        // the caller's thread.
        val looper = looperProvider.handlerProvider.workerHandler.looper
        locationClient.requestLocationUpdates(locationRequest, callback, looper)

        // Keeps collect suspended while the channel is open, then removes the callback so that
        // updates stop after the consumer goes away.
        channel.awaitClose(
            RemoveLocationUpdatesAction(locationClient, callback, channel)
        )
    }
}
