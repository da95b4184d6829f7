/*
 * Exposes a high-accuracy location fix as a Flow. Each collection registers a fused-location
 * callback on the main looper and forwards the first result into the channel. The callback then
 * unregisters itself, while the channel stays open until the collector cancels. awaitClose also
 * unregisters, which covers cancellation before any result arrives.
 */
package com.talvario.drivewell.common.data.service.internal

import android.annotation.SuppressLint
import android.os.Looper
import com.talvario.drivewell.common.data.service.LocationProvider
import com.talvario.drivewell.common.util.DispatcherProvider
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.channels.awaitClose

internal class LocationProviderImpl(
    private val dispatcherProvider: DispatcherProvider,
    val fusedLocationProviderClient: FusedLocationProviderClient,
) : LocationProvider {

    /**
     * No permission check happens here. Callers must hold a location permission before collecting,
     * or the request can throw SecurityException. Collection is moved to the main dispatcher and
     * buffered.
     */
    @SuppressLint("MissingPermission")
    override fun requestLocationUpdates(): Flow<LocationResult> = callbackFlow {
        // An interval of 0 asks for updates as fast as they arrive; only the first one is used.
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 0L)
            .build()

        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                trySend(result)
                // The channel is not closed here, so collectors get one value and then keep
                // waiting until they cancel.
                fusedLocationProviderClient.removeLocationUpdates(this)
            }
        }

        fusedLocationProviderClient.requestLocationUpdates(
            request,
            locationCallback,
            Looper.getMainLooper(),
        )

        awaitClose { fusedLocationProviderClient.removeLocationUpdates(locationCallback) }
    }
        .flowOn(dispatcherProvider.main)
        .buffer()
}
