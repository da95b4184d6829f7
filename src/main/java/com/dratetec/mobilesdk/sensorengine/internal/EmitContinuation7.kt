/*
 * Suspends while the owning mapper emits a null value.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BooleanFlagMapper

internal class EmitContinuation7(private val owner: BooleanFlagMapper) {
    suspend fun run() {
        owner.emit(null)
    }
}
