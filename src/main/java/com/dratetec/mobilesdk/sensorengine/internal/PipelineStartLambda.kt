/*
 * Starts the given sensor pipeline when run in a coroutine; the scope argument is not used.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorPipeline

import kotlinx.coroutines.CoroutineScope

internal class PipelineStartLambda(
    private val target: SensorPipeline
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        target.start()
    }
}
