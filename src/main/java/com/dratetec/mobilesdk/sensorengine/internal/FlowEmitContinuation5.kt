/*
 * Suspends while the owning planting state filter emits a null value.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PlantingStateFilter

internal class FlowEmitContinuation5(private val owner: PlantingStateFilter) {
    suspend fun run() {
        owner.emit(null)
    }
}
