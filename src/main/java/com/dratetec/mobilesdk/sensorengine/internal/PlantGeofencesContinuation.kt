package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.WakeupGeofencePlanter

/**
 * Continuation that resumes the owner's geofence planting suspend call.
 */
internal class PlantGeofencesContinuation(private val owner: WakeupGeofencePlanter) {
    /**
     * Both arguments are null; the result is returned untyped as Any?.
     */
    suspend fun run(): Any? = owner.plantGeofences(null, null)
}
