package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SessionInfoFilter

/** Continuation that resumes the target's emit. */
class UpEmitContinuation(private val target: SessionInfoFilter) {
    /**
     * Calls the target's emit with null and returns its result.
     */
    suspend fun invokeSuspend(): Any? = target.emit(null)
}
