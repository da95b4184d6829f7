/*
 * A no-argument function that, when invoked, logs at debug level that the geofence planter's
 * retries were cancelled, tagged with the planter's class name.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.WakeupGeofencePlanter
import app.sensor.SharedLogger

internal class GeofenceRetryCancelLogger(private val planter: WakeupGeofencePlanter) : () -> Unit {
    override fun invoke() {
        SharedLogger.delegate.debug(planter::class.java.simpleName, "Geofence planter retries cancelled", emptyMap(), null)
    }
}
