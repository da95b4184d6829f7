/*
 * Emits 1 on the trigger flow, waits five seconds, then emits -1; because the -1 is in finally,
 * its emission is attempted even when the delay is cancelled.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordingStateHolder
import kotlinx.coroutines.delay

internal class StatusPollingCoroutine(private val owner: RecordingStateHolder) {
    suspend fun run() {
        try {
            owner.triggerFlow.emit(1)
            delay(5_000)
        } finally {
            owner.triggerFlow.emit(-1)
        }
    }
}
