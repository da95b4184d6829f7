/*
 * Gets a FusedLocationProviderClient from the factory and logs a warning, tagged with the caller's
 * simple class name, when none is available.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ForegroundRestartGeofenceManager
import app.sensor.FusedLocationClientSource
import app.sensor.SharedLogger
import com.google.android.gms.location.FusedLocationProviderClient

class FusedLocationClientProvider(
    private val providerFactory: FusedLocationClientSource,
    private val caller: ForegroundRestartGeofenceManager,
) {

    operator fun invoke(): FusedLocationProviderClient? {
        val client = providerFactory.getLocationClient()
        // A null client is still returned after the warning, so callers must handle its absence
        // themselves.
        if (client == null) {
            SharedLogger.loggers.w(caller.javaClass.simpleName, "No FusedLocationProviderClient", emptyMap(), null)
        }
        return client
    }
}
