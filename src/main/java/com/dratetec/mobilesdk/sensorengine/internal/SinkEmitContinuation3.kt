package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.InitialStateFilter2

/** Continuation that resumes the target's emit. */
class SinkEmitContinuation3(private val target: InitialStateFilter2) {
    /**
     * Calls the target's emit with null and returns its result.
     */
    suspend fun invokeSuspend(): Any? = target.emit(null)
}
