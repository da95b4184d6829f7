/*
 * Stops fused location updates for a stored callback and blocks until the removal task finishes;
 * any failure is logged as a warning rather than thrown.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FusedLocationCallback
import app.sensor.SharedLogger
import com.google.android.gms.location.FusedLocationProviderClient
import kotlinx.coroutines.channels.SendChannel

internal class RemoveLocationUpdatesAction(
    private val locationClient: FusedLocationProviderClient,
    private val request: FusedLocationCallback,
    private val channel: SendChannel<*>,
) : () -> Unit {
    override fun invoke() {
        try {
            // Tasks.await blocks the calling thread and throws if called on the Android main
            // thread, so invoke must run on a background thread.
            com.google.android.gms.tasks.Tasks.await(locationClient.removeLocationUpdates(request))
        } catch (e: Exception) {
            val c1 = channel
            val map = emptyMap<String, String>()
            // The warning is tagged with the simple name of the channel's runtime class.
            val simpleName = (c1 as Any).javaClass.simpleName
            SharedLogger.loggers.w(simpleName, "Error removing location updates", map, e)
        }
    }
}
