package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.GeofencePlanter2

class ToggleScheduleLambda(
    private val owner: GeofencePlanter2,
    private val enabled: Boolean,
) : suspend () -> Unit {
    /**
     * Defers runPlanter, using the flag fixed at construction.
     */
    override suspend fun invoke() {
        owner.runPlanter(enabled)
    }
}
