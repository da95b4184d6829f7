package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.GeofencePlanter2

internal class CollectContinuation(private val owner: GeofencePlanter2) {

    /**
     * Each run removes geofences and returns whatever removeGeofences returns.
     */
    suspend fun run() =
        owner.removeGeofences2()
}
