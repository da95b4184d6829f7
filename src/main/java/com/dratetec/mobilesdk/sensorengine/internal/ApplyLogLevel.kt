/*
 * Suspend function object that, when run in a coroutine scope, passes the held log level to the
 * dispatcher's delegate through onLogLevel; the scope is not used.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataDispatcher
import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel

internal class ApplyLogLevel(
    private val loggerHolder: SensorDataDispatcher,
    private val level: SensorFlowLogLevel
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        loggerHolder.delegate.onLogLevel(level)
    }
}
