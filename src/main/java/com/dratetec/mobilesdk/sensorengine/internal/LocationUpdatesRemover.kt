/*
 * Acts as a cleanup action that removes both the logging listener and the ignoring fallback
 * listener from the LocationManager, so neither keeps receiving updates.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.location.LocationManager
import app.sensor.IgnoringLocationListener
import app.sensor.LoggingLocationListener

internal class LocationUpdatesRemover(
    private val locationManager: LocationManager,
    private val listener: LoggingLocationListener,
    private val fallbackListener: IgnoringLocationListener,
) : () -> Unit {
    override fun invoke() {
        locationManager.removeUpdates(listener)
        locationManager.removeUpdates(fallbackListener)
    }
}
