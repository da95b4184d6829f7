package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.InitialStateFilter

/** Continuation that resumes the target's emit. */
class SignalEmitContinuation(private val target: InitialStateFilter) {
    /**
     * Calls the target's emit with null and returns its result.
     */
    suspend fun invokeSuspend(): Any? = target.emit(null)
}
