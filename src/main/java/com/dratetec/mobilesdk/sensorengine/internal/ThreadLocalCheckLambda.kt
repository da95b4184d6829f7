package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineApiComponent
import app.sensor.SuspendTask3

/**
 * The cast fails if the recorder's value is null or not a SuspendTask3.
 */
internal class ThreadLocalCheckLambda(private val owner: SensorEngineApiComponent) {
    suspend fun invoke() {
        (owner.recorderProvider.get() as SuspendTask3).execute()
    }
}
