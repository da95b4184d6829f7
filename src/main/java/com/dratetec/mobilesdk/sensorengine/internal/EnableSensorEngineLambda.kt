/*
 * Defers switching the sensor engine on or off: the flag fixed at construction reaches the
 * delegate only when invoked.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ScopedSensorEngine

class EnableSensorEngineLambda(
    private val settings: ScopedSensorEngine,
    private val enabled: Boolean
) : suspend () -> Unit {
    override suspend fun invoke() {
        settings.delegate.enableSensorEngine(enabled)
    }
}
