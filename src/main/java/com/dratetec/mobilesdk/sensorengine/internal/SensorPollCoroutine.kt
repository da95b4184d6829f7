/*
 * Each invocation fetches from the component's hardBrakeProvider, casts the value to
 * SuspendCallback and suspends on its call, so a value of any other type makes the cast throw.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineApiComponent
import app.sensor.SuspendCallback

internal class SensorPollCoroutine(private val engine: SensorEngineApiComponent) {
    suspend operator fun invoke() {
        (engine.hardBrakeProvider.get() as SuspendCallback).call()
    }
}
