/*
 * Captures one location tuple and, when run as a coroutine block, passes it to the dispatcher
 * delegate's location callback.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataDispatcher
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple
import kotlinx.coroutines.CoroutineScope

internal class LocationTupleSubmitLambda(
    val dispatcher: SensorDataDispatcher,
    val newTuple: LocationTuple
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Forwards the tuple captured at construction.
        dispatcher.delegate.onLocation(newTuple)
    }
}
