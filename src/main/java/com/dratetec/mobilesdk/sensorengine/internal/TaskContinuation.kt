/*
 * Suspend callback that calls fetchResult on the held SensorConfigResolver and ignores any result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorConfigResolver

fun interface TaskContinuation {
    suspend fun run()
}

internal class TaskContinuationImpl(
    private val resolver: SensorConfigResolver
) : TaskContinuation {
    override suspend fun run() {
        resolver.fetchResult()
    }
}
