package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineComponent2
import app.sensor.SuspendStep

internal class SensorProviderCoroutine(private val engine: SensorEngineComponent2) {
    /**
     * Throws ClassCastException unless sensorPlayback yields a SuspendStep.
     */
    suspend operator fun invoke() {
        (engine.playbackProvider.get() as SuspendStep).run()
    }
}
