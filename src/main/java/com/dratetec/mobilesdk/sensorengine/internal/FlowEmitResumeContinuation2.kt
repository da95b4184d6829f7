/*
 * Suspends while the activity transition emitter emits null and returns emit's result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ActivityTransitionEmitter

class FlowEmitResumeContinuation2(private val emitter: ActivityTransitionEmitter) {

    suspend fun run() = emitter.emit(null)
}
