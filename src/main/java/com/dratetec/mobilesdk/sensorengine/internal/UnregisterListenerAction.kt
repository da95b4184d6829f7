package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEventForwarder
import app.sensor.SensorFlowSource2
import kotlin.jvm.functions.Function0

internal class UnregisterListenerAction(
    private val sensorManager: SensorFlowSource2,
    private val listener: SensorEventForwarder,
) : () -> Unit {
    override fun invoke() {
        // Must be the registered listener instance; another instance leaves the original attached.
        sensorManager.sensorManager.unregisterListener(listener)
    }
}
