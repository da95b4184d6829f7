package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RawModeConfigurator

/** Continuation that resumes the configurator's vehicle info lookup. */
class PipelineProcessContinuation(private val owner: RawModeConfigurator) {
    /**
     * Returns the result of resolveVehicleInfo() unchanged.
     */
    suspend fun invokeSuspend() = owner.resolveVehicleInfo()
}
