package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.InitialDrivingStateFilter

/** Continuation that resumes the target's emit. */
class SinkEmitContinuation3(private val target: InitialDrivingStateFilter) {
    /**
     * Calls the target's emit with null and returns its result.
     */
    suspend fun invokeSuspend(): Any? = target.emit(null)
}
