/*
 * Wraps a SensorDataCleaner so that calling resume runs its deleteOldData.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataCleaner

internal class ArrayChunkContinuation(
    private val owner: SensorDataCleaner,
) {
    suspend fun resume() {
        owner.deleteOldData()
    }
}
