package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.GeofencePlanter2
import app.sensor.SharedLogger

internal class GeofenceRetryCancelLogger(private val planter: GeofencePlanter2) : () -> Unit {
    /**
     * Logged at debug level with no data and no throwable.
     */
    override fun invoke() {
        SharedLogger.delegate.debug(planter::class.java.simpleName, "Geofence planter retries cancelled", emptyMap(), null)
    }
}
