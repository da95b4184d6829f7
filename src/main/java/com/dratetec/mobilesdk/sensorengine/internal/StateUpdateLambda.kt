/*
 * Stores each received ConfiguredState in the controller's currentState, overwriting the previous
 * one, so the latest value wins.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredState
import app.sensor.TripRecordingController

internal class StateUpdateLambda(private val target: TripRecordingController,) :
    suspend (ConfiguredState) -> Unit {
    override suspend fun invoke(value: ConfiguredState) {
        target.currentState = value
    }
}
