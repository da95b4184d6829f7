/*
 * Holds a StringFilterCollector and, when resumed, calls its emit with a null argument.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.StringFilterCollector

internal class SampleEmitContinuation2(
    private val owner: StringFilterCollector,
) {
    // Re-enters the owner's suspending emit.
    suspend fun resume() {
        owner.emit(null)
    }
}
