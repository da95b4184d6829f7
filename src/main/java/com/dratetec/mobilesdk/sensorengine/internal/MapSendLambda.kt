/*
 * Forwards a fixed map of values to the dispatcher's delegate when invoked as a coroutine block.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataDispatcher

internal class MapSendLambda(
    private val dispatcher: SensorDataDispatcher,
    private val values: Map<String, *>,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope argument is unused.
     */
    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        dispatcher.delegate.onValues(values)
    }
}
