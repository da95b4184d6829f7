package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RawModeConfigurator

/** Continuation that resumes the configurator's configure step. */
internal class PipelineContinuation(private val source: RawModeConfigurator) {
    /**
     * Returns the result of configure() unchanged.
     */
    suspend fun invokeSuspend() = source.configure()
}
