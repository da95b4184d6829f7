package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ScopedSensorEngine

class StartSensorEngineLambda(
    private val settings: ScopedSensorEngine,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Suspends for as long as the delegate's start runs.
        settings.delegate.start()
    }
}
