/*
 * Suspending call that pushes one location fix into the repository's locationState and returns
 * once emit does.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LocationFix
import app.sensor.LocationDataRepository

internal class DataEmitter(private val owner: LocationDataRepository) {

    suspend operator fun invoke(value: LocationFix) {
        owner.locationState.emit(value)
    }
}
