/*
 * Logs a debug cancellation message through the shared logger, tagged with the planter's runtime
 * simple class name, without extras or a throwable.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.WakeupGeofencePlanter

import app.sensor.SharedLogger

internal class GeofenceCancelLogger(private val planter: WakeupGeofencePlanter) :
    () -> Unit {

    override fun invoke() {
        val tag = planter.javaClass.simpleName
        SharedLogger.logger.debug(tag, "Cancelled running the geofence planter", emptyMap(), null)
    }
}
