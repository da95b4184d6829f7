/*
 * A no-argument action that unregisters the stored SensorEventForwarder from the SensorManager
 * held by the factory.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEventForwarder
import app.sensor.SensorManagerFlowFactory
import kotlin.jvm.functions.Function0

internal class UnregisterListenerAction(
    private val sensorManager: SensorManagerFlowFactory,
    private val listener: SensorEventForwarder,
) : () -> Unit {
    override fun invoke() {
        // Called with only the listener, SensorManager removes it from every sensor it was
        // registered for.
        sensorManager.sensorManager.unregisterListener(listener)
    }
}
