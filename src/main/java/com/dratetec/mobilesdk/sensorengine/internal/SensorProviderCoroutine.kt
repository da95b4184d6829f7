/*
 * Each invocation fetches from the component's playbackProvider, casts the value to SuspendStep
 * and suspends on its run, so a value of any other type makes the cast throw.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineApiComponent
import app.sensor.SuspendStep

internal class SensorProviderCoroutine(private val engine: SensorEngineApiComponent) {
    suspend operator fun invoke() {
        (engine.playbackProvider.get() as SuspendStep).run()
    }
}
