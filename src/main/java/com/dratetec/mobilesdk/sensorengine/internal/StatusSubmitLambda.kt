package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataDispatcher

/**
 * Hands one model download status (the model id and whether it succeeded) to the dispatcher's
 * delegate, both in the same call.
 */
internal class StatusSubmitLambda(
    private val owner: SensorDataDispatcher,
    private val value: Int,
    private val flag: Boolean,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        owner.delegate.onStatus(value, flag)
    }
}
