package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LocationFix
import app.sensor.LocationSource2

internal class DataEmitter(private val owner: LocationSource2) {

    /**
     * emit may suspend until locationState accepts the fix.
     */
    suspend operator fun invoke(value: LocationFix) {
        owner.locationState.emit(value)
    }
}
