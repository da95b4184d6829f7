/*
 * Holds a single quaternion sample and, each time it runs as a suspend block given a
 * CoroutineScope, passes it to the dispatcher delegate's onQuaternion.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataDispatcher

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData

/** Submits a single quaternion sample. */
internal class QuaternionDataSubmitter(
    private val engine: SensorDataDispatcher,
    private val data: QuaternionData,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        engine.delegate.onQuaternion(data)
    }
}
