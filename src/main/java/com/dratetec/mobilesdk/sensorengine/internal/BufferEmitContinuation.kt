/*
 * Holds a SensorTypeMappingCollector and, when resumed, calls its emit with a null argument.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorTypeMappingCollector

internal class BufferEmitContinuation(
    private val owner: SensorTypeMappingCollector,
) {
    // Re-enters the owner's suspending emit.
    suspend fun resume() {
        owner.emit(null)
    }
}
