package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.AudioTupleMapper

/** Continuation that resumes the target's emit. */
class FlowEmitContinuation13(private val target: AudioTupleMapper) {
    /**
     * Calls the target's emit with null and returns its result.
     */
    suspend fun invokeSuspend(): Any? = target.emit(null)
}
