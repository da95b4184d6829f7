/*
 * Captures one magnetometer reading and, when run as a coroutine block, passes it to the
 * dispatcher delegate's magnetometer callback.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataDispatcher
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData
import kotlinx.coroutines.CoroutineScope

internal class MagnetometerSubmitLambda(
    val dispatcher: SensorDataDispatcher,
    val magnetometerData: MagnetometerData
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Forwards the reading captured at construction, unchanged.
        dispatcher.delegate.onMagnetometer(magnetometerData)
    }
}
