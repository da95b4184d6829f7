/*
 * Records each new ConfiguredState through SharedLogger.d, tagged with the controller's simple
 * class name and carrying the state's toString under the key state.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredState
import app.sensor.SharedLogger
import app.sensor.TripRecordingController

internal class ConfiguredStateLogger(private val stateOwner: TripRecordingController) {
    suspend fun log(stateValue: ConfiguredState) {
        SharedLogger.d(
            stateOwner.javaClass.simpleName,
            "New ConfiguredState",
            mapOf("state" to stateValue.toString())
        )
    }
}
