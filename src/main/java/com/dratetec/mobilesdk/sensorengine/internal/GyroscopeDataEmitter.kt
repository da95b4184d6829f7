/*
 * Runs as a suspending block in a coroutine scope and forwards one captured GyroscopeData to the
 * dispatcher's delegate through onGyroscope; the scope argument is not used.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataDispatcher
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData

internal class GyroscopeDataEmitter(
    private val sinkHolder: SensorDataDispatcher,
    private val gyroscopeData: GyroscopeData,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        sinkHolder.delegate.onGyroscope(gyroscopeData)
    }
}
