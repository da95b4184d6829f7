package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineFacade

/**
 * Continuation that resumes the owner's sensor engine resolution.
 */
internal class ResolveSensorEngineContinuation(private val owner: SensorEngineFacade) {
    /**
     * Returns the owner's result unchanged; the caller must cast from Any?.
     */
    suspend fun run(): Any? = owner.resolveSensorEngine()
}
