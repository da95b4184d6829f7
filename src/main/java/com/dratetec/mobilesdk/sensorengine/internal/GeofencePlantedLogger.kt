package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SharedLogger
import geofence.GeofencePlanter
import geofence.GeofenceRegistration

/** Success listener body: logs that the geofence was planted. */
class GeofencePlantedLogger(planter: GeofencePlanter) : (Void?) -> Unit {
    private val source: GeofenceRegistration = planter

    override fun invoke(v: Void?) {
        // The Void? argument is ignored. The log tag is the planter's runtime class name.
        SharedLogger.logger.info(source.javaClass.simpleName, "Geofence planted", emptyMap(), null)
    }
}
