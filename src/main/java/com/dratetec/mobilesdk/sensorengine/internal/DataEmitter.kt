package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LocationFix
import core.LocationSourceImpl

internal class DataEmitter(private val owner: LocationSourceImpl) {

    /**
     * emit may suspend until locationState accepts the fix.
     */
    suspend operator fun invoke(value: LocationFix) {
        owner.locationState.emit(value)
    }
}
