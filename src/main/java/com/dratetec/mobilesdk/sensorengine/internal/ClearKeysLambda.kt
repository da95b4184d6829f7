/*
 * Suspending function object that forwards a fixed set of sensor types to the dispatcher's
 * delegate when run in a coroutine.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataDispatcher
import com.talvario.sdk.sensorflowinterface.SensorFlowSensorType

/**
 * Passes the given sensor types to the dispatcher's delegate.
 */
internal class ClearKeysLambda(private val owner: SensorDataDispatcher, private val keys: Set<SensorFlowSensorType>) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // The set captured at construction is passed as is, including when empty.
        owner.delegate.onSensorTypes(keys)
    }
}
