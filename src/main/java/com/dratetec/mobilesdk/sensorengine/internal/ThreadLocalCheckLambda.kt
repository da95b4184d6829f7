package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineApiComponent
import app.sensor.RecorderCommandRunner

/**
 * The cast fails if the recorder's value is null or not a RecorderCommandRunner.
 */
internal class ThreadLocalCheckLambda(private val owner: SensorEngineApiComponent) {
    suspend fun invoke() {
        (owner.recorderProvider.get() as RecorderCommandRunner).execute()
    }
}
