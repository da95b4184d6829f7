/*
 * Argument-less suspend block that runs the planter with the enabled flag fixed at construction.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.WakeupGeofencePlanter

class ToggleScheduleLambda(
    private val owner: WakeupGeofencePlanter,
    private val enabled: Boolean,
) : suspend () -> Unit {
    override suspend fun invoke() {
        owner.runPlanter(enabled)
    }
}
