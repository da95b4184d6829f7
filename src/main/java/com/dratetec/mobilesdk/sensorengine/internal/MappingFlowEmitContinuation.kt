/*
 * Holds a MappingFlowCollector and, when resumed, calls its emit with a null argument.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.MappingFlowCollector

internal class MappingFlowEmitContinuation(
    private val owner: MappingFlowCollector,
) {
    // Re-enters the owner's suspending emit.
    suspend fun resume() {
        owner.emit(null)
    }
}
