/*
 * Each run call makes the wrapped filter emit null.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.GeofencingFilter

class FlowEmitContinuation7(private val emitter: GeofencingFilter) {
    suspend fun run() {
        emitter.emit(null)
    }
}
