/*
 * Turns LocationManager and fused-client callbacks into a cold Flow of OsLocation, and answers a
 * one-off last-location query. Each collection registers on its own: one listener on every
 * selected provider and one fused callback, both removed in awaitClose. Both paths read the boot
 * count once up front, so every fix from one collection or query carries the same value.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.gps

import android.Manifest
import android.annotation.SuppressLint
import android.location.LocationListener
import android.location.LocationManager
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.talvario.mobilesdk.drivedetector.internal.util.HandlerProvider
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import com.talvario.mobilesdk.permission.tminternal.PermissionWatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Location updates from the platform providers the configuration enables (GPS, network, passive)
 * and, when enabled and Play services are there, from the fused provider. Updates arrive on the
 * location handler thread. A request first waits for the fine location permission, and stops
 * when its collector is cancelled.
 */
internal class LocationManagerWrapperImpl(
    private val fusedLocationClientProvider: FusedLocationClientProvider,
    private val locationManager: LocationManager,
    private val handlerProvider: HandlerProvider,
    private val permissionWatcher: PermissionWatcher,
    private val timeProvider: TimeProvider,
    private val buildVersion: BuildVersion,
) : LocationManagerWrapper {

    @SuppressLint("MissingPermission")
    override fun requestLocationUpdates(configuration: LocationManagerWrapper.LocationConfiguration): Flow<OsLocation> =
        callbackFlow {
            // The flow suspends here before anything is registered, so a collector sees nothing
            // until the permission is granted. Cancelling during the wait registers nothing.
            permissionWatcher.waitForPermission(listOf(Manifest.permission.ACCESS_FINE_LOCATION))
            val bootCount = timeProvider.bootCount()
            val looper = handlerProvider.locationUpdateHandler().looper
            // trySend never suspends the looper thread; if the flow's buffer is full, the fix is
            // dropped.
            val listener = LocationListener { location -> trySend(AndroidLocation(location, bootCount)) }
            // This keeps only the enabled providers the device lists. For example, with GPS and
            // network enabled and only network present, just one registration follows.
            val providers = buildList {
                if (configuration.gpsProviderEnabled) add(LocationManager.GPS_PROVIDER)
                if (configuration.networkProviderEnabled) add(LocationManager.NETWORK_PROVIDER)
                if (configuration.passiveProviderEnabled) add(LocationManager.PASSIVE_PROVIDER)
            }.filter { it in locationManager.allProviders }
            // One listener serves every provider, so the single removeUpdates in awaitClose stops
            // them all.
            providers.forEach { provider ->
                locationManager.requestLocationUpdates(
                    provider,
                    configuration.duration.inWholeMilliseconds,
                    configuration.minDistanceMeters,
                    listener,
                    looper,
                )
            }
            // Fused updates happen only when they are enabled and a client is returned; a null
            // client skips both the request and its removal.
            val fusedClient =
                if (configuration.fusedLocationProviderEnabled) fusedLocationClientProvider.getFusedLocationClient() else null
            val fusedCallback = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    result.locations.forEach { trySend(AndroidLocation(it, bootCount)) }
                }
            }
            fusedClient?.requestLocationUpdates(
                LocationRequest.Builder(configuration.priority, configuration.duration.inWholeMilliseconds)
                    .setMinUpdateIntervalMillis(configuration.fastestDuration.inWholeMilliseconds)
                    .setMinUpdateDistanceMeters(configuration.smallestDisplacementMeters)
                    .setMaxUpdateDelayMillis(configuration.maxWaitDuration.inWholeMilliseconds)
                    .setMaxUpdateAgeMillis(configuration.maxUpdateAge.inWholeMilliseconds)
                    .build(),
                fusedCallback,
                looper,
            )
            // This block runs on cancel or close. Without it, callbackFlow would throw when the
            // block returns, and the registrations would stay active.
            awaitClose {
                locationManager.removeUpdates(listener)
                fusedClient?.removeLocationUpdates(fusedCallback)
            }
        }

    /** The newest last known fix of any provider, or null. */
    @SuppressLint("MissingPermission")
    override suspend fun getLastLocation(): OsLocation? {
        // runCatching skips any provider whose getLastKnownLocation throws. The fix with the
        // largest elapsedRealtimeNanos wins, and if there are no fixes the result is null.
        val bootCount = timeProvider.bootCount()
        return locationManager.allProviders
            .mapNotNull { runCatching { locationManager.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.elapsedRealtimeNanos }
            ?.let { AndroidLocation(it, bootCount) }
    }
}
