/*
 * Calls start on the outer pipeline, suspending until it returns its result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorPipeline

internal class StepContinuation(private val outer: SensorPipeline) {
    suspend fun run() = outer.start()
}
