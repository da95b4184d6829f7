/*
 * Coroutine body that writes the same key and timeout to every recorder of the registry, one after
 * another, through putWithTime.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.MetricsRecorderRegistry
import kotlinx.coroutines.CoroutineScope

internal class ListenerBroadcastLambda(
    private val owner: MetricsRecorderRegistry,
    private val key: String,
    private val timeout: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (recorder in owner.recorders) {
            recorder.putWithTime(key, timeout)
        }
    }
}
