package com.dratetec.mobilesdk.sensorengine.internal

import android.location.LocationListener
import android.location.LocationManager

import app.sensor.LocationDataRepository
import app.sensor.LoggingLocationListener
import app.sensor.IgnoringLocationListener
import app.sensor.LocationUpdatesConfiguration

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import kotlin.math.floor

/**
 * Producer body that requests location updates from each enabled provider and removes
 * them when the channel is closed.
 */
internal class LocationUpdatesRequester(
    private val config: LocationUpdatesConfiguration,
    private val looperHolder: LocationDataRepository,
    private val locationManager: LocationManager,
) {
    suspend operator fun ProducerScope<Any?>.invoke() {
        // GPS is always requested, while network and passive are added only when their config
        // flags are set.
        val locationProviders = mutableListOf<String>().apply {
            add(LocationManager.GPS_PROVIDER)
            if (config.isEnabled()) {
                add(LocationManager.NETWORK_PROVIDER)
            }
            if (config.isActive()) {
                add(LocationManager.PASSIVE_PROVIDER)
            }
        }

        // When passive updates are enabled, only the passive provider feeds the default
        // listener; the other providers get a listener that ignores their updates.
        val ourPassiveListener = IgnoringLocationListener()
        val defaultListener = LoggingLocationListener(channel = this, enabledProviders = locationProviders)
        val usedListener: LocationListener = if (config.isActive()) {
            ourPassiveListener
        } else {
            defaultListener
        }
        val listenerToUse = { requestedProvider: String ->
            if (requestedProvider == LocationManager.PASSIVE_PROVIDER) {
                defaultListener
            } else {
                usedListener
            }
        }

        for (locationProvider in locationProviders) {
            // Minimum time between updates, derived from the configured frequency in Hz
            val freq = config.getHertz()
            // -1 and 0 Hz pass through as delays of -1 and 0, and other rates become a period in
            // ms: 4 Hz gives 250 ms, and 3 Hz gives floor(333.3) = 333.
            val minimumDelay = when (freq) {
                -1.0 -> -1L
                0.0 -> 0L
                else -> floor(1000.0 * (1.0 / freq)).toLong()  // Parse out into ms
            }
            // A minimum distance of 0 filters updates by time alone, and callbacks run on the
            // provided handler's looper.
            locationManager.requestLocationUpdates(
                locationProvider,
                minimumDelay,
                0f,
                listenerToUse(locationProvider),
                looperHolder.handlerProvider.workerHandler.looper
            )
        }

        // Suspends until the channel closes, then hands both listeners to the remover so no
        // registration outlives the producer.
        awaitClose(LocationUpdatesRemover(locationManager, defaultListener, ourPassiveListener))
    }
}
