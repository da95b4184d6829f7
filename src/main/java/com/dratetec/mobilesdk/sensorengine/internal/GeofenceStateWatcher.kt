/*
 * Watches the owner's recorded geofencing state, transformed and de-duplicated, and feeds each
 * value to a geofencing filter around a collector bound to the owner. The watch call suspends
 * while collection runs.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.WakeupGeofencePlanter
import app.sensor.GeofencingFilter
import app.sensor.GeofencingStateCollector
import app.sensor.TransformingFlow3
import kotlinx.coroutines.flow.distinctUntilChanged

internal class GeofenceStateWatcher(private val owner: WakeupGeofencePlanter) {
    suspend fun watch() {
        val stateFlow = owner.recordingManager.observe("WakeupGeofencePlanter.OnGeofencingState")
        val transformedFlow = TransformingFlow3(stateFlow, 12)
        // Only back-to-back equal values are dropped. A value that comes back after a change still
        // passes.
        val filtered = transformedFlow.distinctUntilChanged()

        filtered.collect(
            GeofencingFilter(
                GeofencingStateCollector(
                    owner,
                    0
                )
            )
        )
    }
}
