/*
 * Holds an AndroidAutoConnectedMapper and, when resumed, calls its emit with a null argument.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.AndroidAutoConnectedMapper

internal class ValueEmitContinuation2(
    private val owner: AndroidAutoConnectedMapper,
) {
    // Re-enters the owner's suspending emit.
    suspend fun resume() {
        owner.emit(null)
    }
}
