/*
 * Packages one accelerometer sample with its dispatcher as a suspend lambda that takes a coroutine
 * scope.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataDispatcher
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData

/** Passes the accelerometer data to the dispatcher's delegate. */
internal class AccelerometerDataLambda(
    private val owner: SensorDataDispatcher,
    private val data: AccelerometerData,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // The delegate is read when the lambda runs, not when it is built, and the scope argument
        // is unused.
        owner.delegate.onAccelerometer(data)
    }
}
