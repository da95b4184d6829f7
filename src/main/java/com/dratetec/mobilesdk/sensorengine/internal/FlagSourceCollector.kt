/*
 * Suspending callback over a coroutine scope that returns true on every call and does nothing
 * else.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataDispatcher
import kotlinx.coroutines.CoroutineScope

internal class FlagSourceCollector(val source: SensorDataDispatcher) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return true
    }
}
